/*
 * Mutable holder for a remote resource's url, id, cached flag and local path.
 */
package com.drarivik.animcache;

public final class RemoteResource {

    public String url;
    public int resourceId;
    public boolean cached;
    public String localPath;

    public RemoteResource(String url) {
        this.url = url;
    }

}
