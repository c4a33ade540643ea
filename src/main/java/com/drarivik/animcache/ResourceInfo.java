/*
 * Plain mutable record for one resource: cache path, url, JSON config, local flag, load type and
 * tag.
 */
package com.drarivik.animcache;

import org.json.JSONObject;

public final class ResourceInfo {

    public String cachePath;
    public String url;
    public JSONObject config;
    public boolean isLocal;
    public int loadType;
    public String tag;
}
