/*
 * Adds only a public params map on top of BaseAdapter2; nothing in this class fills it.
 */
package com.cmcm.adsdk.adapter;

import java.util.Map;

public final class MapParamsNativeLoader extends BaseAdapter2 {

    public Map<String, Object> params;

}
