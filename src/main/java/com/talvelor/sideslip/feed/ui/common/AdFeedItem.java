/*
 * Feed list entry that wraps an AdItem payload and reports itself as the AD item type.
 */
package com.talvelor.sideslip.feed.ui.common;

import com.talvelor.sideslip.feed.ad.AdItem;

public final class AdFeedItem extends BaseFeedItem<AdItem> {
    public AdFeedItem(AdItem adItem) {
        this.data = adItem;
    }

    @Override
    public final ItemType getItemType() {
        return ItemType.AD;
    }
}
