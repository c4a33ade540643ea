/*
 * Builds a native ad holder from a configuration item by picking an adapter class from a fixed
 * prefix table and creating it reflectively. The part of the item's name before the first
 * underscore selects the class, and a created adapter is wrapped with the item's id, source and
 * full name. Any exception on the way is swallowed, so callers just receive null.
 */
package com.cmcm.adsdk;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.adsdk.adapter.Adapter;
import com.cmcm.adsdk.nativead.NativeAdHolder;
import com.cmcm.adsdk.requestconfig.data.ConfigItem;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class AdapterFactory {
    /**
     * Maps lowercase name prefixes to fully qualified adapter class names; only these four
     * prefixes can produce an adapter.
     */
    private static Map<String, String> ADAPTER_MAP = new HashMap<String, String>();
    static {
        ADAPTER_MAP.put("fbi", "com.cmcm.adsdk.adapter.FacebookInterstitialAdapter");
        ADAPTER_MAP.put("abi", "com.cmcm.adsdk.adapter.AdmobInterstitialAdapter");
        ADAPTER_MAP.put("mpi", "com.cmcm.adsdk.adapter.MopubInterstitialAdapter");
        ADAPTER_MAP.put("ibi", "com.cmcm.adsdk.adapter.InmobiInterstitialAdapter");
    }

    public static Object createAd(Context context, Object configItemObj) {
        NativeAdHolder nativeAdHolder = null;
        if (configItemObj instanceof ConfigItem) {
            ConfigItem configItem = (ConfigItem) configItemObj;
            // Objects that are not a ConfigItem, and items with a null or empty name, fall through
            // and return null.
            if (null != configItem && !TextUtils.isEmpty(configItem.name)) {
                try {
                    String[] configPieces = configItem.name.split("_");
                    if (configPieces.length == 0) {
                        new StringBuilder("config type:").append(configItem.name).append(",has error");
                        return null;
                    }
                    // Example: a name of "FBI_main" splits to "FBI", which lowercases to "fbi" and
                    // is found in the table; an unknown prefix leaves the adapter null.
                    String loaderName = configPieces[0].toLowerCase();
                    String adPosId = String.valueOf(configItem.id);
                    String adPlatform = configItem.source;
                    String juhePosId = configItem.name;

                    Object adapter = null;

                    if (ADAPTER_MAP.containsKey(loaderName)) {
                        new StringBuilder("create NativeAdapter:").append(juhePosId).append(" [ loaderName:")
                                .append(loaderName).append("]");
                        adapter = instantiateAdapter(ADAPTER_MAP.get(loaderName));
                    }
                    // No holder is built when the prefix is unknown or the class could not be
                    // loaded or constructed.
                    if (adapter != null) {
                        nativeAdHolder = new NativeAdHolder(context, adPosId, juhePosId, adPlatform, configItem,
                                (Adapter) adapter);
                    }

                } catch (Exception error) {
                    error.toString();
                }
            }
        }
        return nativeAdHolder;

    }

    /**
     * Loads the named class and calls its public no-argument constructor; any failure, such as a
     * missing class or no such constructor, returns null.
     */
    private static Object instantiateAdapter(String adapterName) {
        Object adapter = null;

        try {
            Class<?> clazz = Class.forName(adapterName);
            Class<?>[] types = new Class[] {};
            Object[] os = new Object[] {};
            Constructor<?> ct = clazz.getConstructor(types);
            adapter = ct.newInstance(os);
        } catch (Exception error) {
            error.toString();
        }
        return adapter;
    }

}
