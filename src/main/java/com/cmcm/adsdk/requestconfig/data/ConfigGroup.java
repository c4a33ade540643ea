/*
 * Holds the config items of one position, as handed to the ad loaders.
 */
package com.cmcm.adsdk.requestconfig.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The config items of one position, ordered by weight.
 */
public final class ConfigGroup {
    public List<ConfigItem> items = new ArrayList<>();
}
