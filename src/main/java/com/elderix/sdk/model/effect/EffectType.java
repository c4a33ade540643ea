/*
 * Maps effect setting keys to constants; the ordinals key EffectSet, so reordering the constants
 * changes its keys.
 */
package com.elderix.sdk.model.effect;

/** Keys of a profile's "effect_setting", written in lower case in the JSON. */
public enum EffectType {
    UNKNOWN,
    DISMISS_TIME,
    ENGAGE_AREA;

    /**
     * Case-insensitive; a null or unmatched name gives UNKNOWN.
     */
    public static EffectType fromName(String name) {
        for (EffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
