/*
 * A Theme carrying a list of PlayItemInfo entries; since getThemeType stays 0, the database row
 * code neither stores nor restores that list.
 */
package com.drarivik.launcher.theme;

import com.drarivik.launcher.theme.CyclePlayCacheAbles.PlayItemInfo;

import java.util.List;

public class ThemeAndBanner extends Theme{
    private List<PlayItemInfo> playItems;
    public List<PlayItemInfo> getPlayItems() {
        return playItems;
    }
    public void setPlayItems(List<PlayItemInfo> play_items) {
        this.playItems = play_items;
    }
    
}
