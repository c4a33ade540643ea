/*
 * Mutable pair that holds an on/off flag and a string value for one setting.
 */
package com.cmcm.adsdk;

public final class ConfigEntry {

    public boolean enabled;
    public String value;

    public ConfigEntry(boolean enabled, String value) {
        this.enabled = enabled;
        this.value = value;
    }

}
