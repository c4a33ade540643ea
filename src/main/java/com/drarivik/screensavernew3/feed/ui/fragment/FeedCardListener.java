/*
 * Turns adapter callbacks about feed cards into reports and fragment state changes. For
 * notification cards (type 2) it reports clicks, shows, removals and closes through ReportManager,
 * placing each card before or after the ad by comparing its position with indexOfAd(). A type 10
 * click swaps the bottom view for the guide layout and disables paging until RestoreCallback
 * undoes it. pendingCard links a click to a later close, and the fragment's pendingCardIds set
 * limits shown reports to one per card key.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageReport;
import com.drarivik.screensavernew.report.event.PackageStatusReport;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemInfo;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemListener;

final class FeedCardListener implements FeedItemListener {

    final ScreenSaverNewFragment fragment;
    /**
     * Last type 2 card clicked in onItemClicked; onItemClosed compares against its position
     * field.
     */
    private FeedItemInfo pendingCard;

    FeedCardListener(final ScreenSaverNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(FeedItemInfo itemInfo, int position) {
        final int type = itemInfo.type;
        if (type == 2) {
            pendingCard = itemInfo;

            // The scene is 0 when no ad is in the list, 1 at or above the ad and 2 below it; with
            // the ad at index 3, position 5 gives 2 and position 3 gives 1.
            int ix = fragment.feedAdapter.indexOfAd();
            if (ix < 0) {
                fragment.scene = 0;
            } else if (position > ix) {
                fragment.scene = 2;
            } else {
                fragment.scene = 1;
            }
            fragment.sentThirdEvent = true;
            fragment.source = itemInfo.pkg;
            // The notification count is cast to byte, so counts above 127 wrap; for example, 300
            // becomes 44.
            ReportManager.getInstance().report(new PackageStatusReport(
                    (byte) 2,
                    (byte) this.fragment.feedAdapter.countNotifications(),
                    itemInfo.pkg));
        } else if (type == 10 && fragment.bottomView != null
                && fragment.guideLayout != null && this.fragment.feedAdapter != null) {
            fragment.bottomView.setVisibility(View.GONE);
            fragment.guideLayout.setVisibility(View.VISIBLE);
            fragment.guideLayout.listener = new RestoreCallback(this);

            if (fragment.viewPager != null) {
                fragment.viewPager.setViewPagerSwipeEnabled(false);
            }

            fragment.guideLayout.startShowAnimation();
        }
    }

    @Override
    public final void onItemRemoved(FeedItemInfo itemInfo, int position) {
        if (itemInfo.type == 2) {
            int op = 2;
            int ix = fragment.feedAdapter.indexOfAd();
            if (ix >= 0) {
                // Uses the same before/after-ad rule as the click scene, and the initial value 2
                // is always overwritten.
                op = position <= ix ? 1 : 2;
            } else {
                op = 0;
            }
            int itemCount = ScreenSaverNewFragment.getNotificationTextLength(itemInfo);
            ReportManager.getInstance().report(new PackageReport((byte) 3,
                    (byte) op, itemInfo.pkg, itemCount));

            // Dropping this key lets onItemShown report the card again if the same key reappears.
            final String cid = itemInfo.pkg + '|' + itemInfo.position;
            if (fragment.pendingCardIds != null && fragment.pendingCardIds.contains(cid)) {
                fragment.pendingCardIds.remove(cid);
            }
        }
    }

    @Override
    public final void onItemClosed(FeedItemInfo itemInfo, int position) {
        if (itemInfo.type == 2) {
            int op = 0;
            int ix = fragment.feedAdapter.indexOfAd();
            if (ix >= 0) {
                op = position <= ix ? 1 : 2;
            }
            // Status 1 means the closed card has the same position field as the card last clicked;
            // status 2 covers every other case, including when nothing has been clicked yet.
            int st = pendingCard == null || itemInfo.position != pendingCard.position ? 2 : 1;
            int itemCount = ScreenSaverNewFragment.getNotificationTextLength(itemInfo);
            ReportManager.getInstance().report(new PackageReport(
                    (byte) st, (byte) op, itemInfo.pkg, itemCount));
        }
    }

    @Override
    public final void onItemShown(FeedItemInfo itemInfo) {
        if (itemInfo.type == 2) {
            String cid = itemInfo.pkg + "|" + itemInfo.position;
            // One click report per key until onItemRemoved clears it; with a null set nothing is
            // reported, but sentFirstEvent is still set.
            if (fragment.pendingCardIds != null && !fragment.pendingCardIds.contains(cid)) {
                ReportManager.getInstance().report(new PackageStatusReport(
                        (byte) 1,
                        (byte) this.fragment.feedAdapter.countNotifications(),
                        itemInfo.pkg));
                fragment.pendingCardIds.add(cid);
            }

            fragment.sentFirstEvent = true;
        }
    }

    @Override
    public final void onPageSelected(int position) {    }
}
