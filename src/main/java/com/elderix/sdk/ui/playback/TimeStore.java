/*
 * Keeps named long counters in the "I2WTIMES" shared preferences behind an in-memory map, and
 * looks up AdGroup placements through AppStateManager. getCounter reads the preferences once per
 * key and then serves the map; putCounter updates both.
 */
package com.elderix.sdk.ui.playback;

import android.content.Context;

import com.elderix.sdk.model.AdGroup;
import com.elderix.sdk.state.AppStateManager;

import java.util.HashMap;
import java.util.Map;

public final class TimeStore
{	
	public Context                                                    context = null;
	public AppStateManager                                            storage = null;
	private Map<String, Long>                                         cache = new HashMap<>();
			
	public TimeStore(Context context, AppStateManager storage)       { this.context = context; this.storage = storage; }

    /**
     * On a miss, the value read (0 when storage is null or the key is absent) is cached, so later
     * calls never read the preferences again for that key.
     */
    public final synchronized long getCounter(String key)            { long ret = 0;
                                                                       if (!this.cache.containsKey(key)) {
                                                                           if (this.storage != null) {
                                                                               ret = this.context.getSharedPreferences("I2WTIMES", 0).getLong(key, 0L); }
                                                                           this.cache.put(key, ret); }
                                                                       else { ret = this.cache.get(key); }
                                                                       return ret; }

    /**
     * Not synchronized like getCounter. The value is kept in the "I2WTIMES" preferences.
     */
    public final void putCounter(String key, long value)             { this.cache.put(key, value);
                                                                       // apply writes the preference in the background,
                                                                       // while the map change is visible at once.
                                                                       this.context.getSharedPreferences("I2WTIMES", 0).edit().putLong(key, value).apply(); }
    
    public final AdGroup getAdInfo(String unitId)                     { return this.storage.getPlacementByRef(unitId); }
    
    /**
     * For example, ("show", "42") gives "show-42", and a null value returns key unchanged.
     */
    public static String joinKey(String key, String value)           { return (value != null) ? (key + "-" + value) : key; }
}
