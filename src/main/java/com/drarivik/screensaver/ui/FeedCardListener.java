package com.drarivik.screensaver.ui;

import android.view.View;

import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageReport;
import com.drarivik.screensavernew.report.event.PackageStatusReport;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemInfo;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemListener;

/**
 * Reports clicks, removals, shows and closes for type 2 cards; a click on a type 10 card opens the
 * guide instead.
 */
final class FeedCardListener implements FeedItemListener {
    final MainLayout layout;
    private FeedItemInfo lastCard = null;

    FeedCardListener(MainLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onItemClicked(FeedItemInfo info, int scrollPos) {
        // reasonCode is 0 with no ad, 1 at or above it and 2 below it; with the ad at 3,
        // position 3 gives 1 and position 4 gives 2.
        if (info.type == 2) {
            // Remembered so that onItemClosed can tell whether the clicked card is the one being
            // closed.
            lastCard = info;
            int scMark = layout.feedAdapter.indexOfAd();
            if (scMark < 0) {
                layout.reasonCode = 0;
            } else {
                if (scrollPos > scMark) {
                    layout.reasonCode = 2;
                } else {
                    layout.reasonCode = 1;
                }
            }

            layout.notifyFlagTwo = true;
            layout.reasonText = info.pkg;
            ReportManager.getInstance().report(new PackageStatusReport((byte) 2, (byte) layout.feedAdapter.countNotifications(), info.pkg));
        } else if (info.type == 10 && layout.contentView != null
                                   && layout.guideLayout != null
                                   && layout.feedAdapter != null
        ) {
            layout.contentView.setVisibility(View.GONE);
            layout.guideLayout.setVisibility(View.VISIBLE);
            layout.guideLayout.listener = new CardAnimationEndListener(this);
            layout.guideLayout.startShowAnimation();
        }
    }

    @Override
    public final void onItemRemoved(FeedItemInfo info, int scrollPos) {
        if (info.type == 2) {
            String pkgName = info.pkg;
            // Same mapping as for clicks: 0 with no ad, 1 at or above it, 2 below it.
            byte scMark = 2;
            int scrollMark = layout.feedAdapter.indexOfAd();
            if (scrollMark >= 0) {
                if (scrollPos <= scrollMark) {
                    scMark = 1;
                }
            } else {
                scMark = 0;
            }

            int mark = MainLayout.getItemTextLength(info);
            ReportManager.getInstance().report(new PackageReport((byte) 3, scMark, pkgName, mark));

            // Removing the pkg|position key lets this card be reported again if it is shown later.
            String pair = info.pkg + "|" + info.position;
            if (layout.shownIds != null && layout.shownIds.contains(pair)) layout.shownIds.remove(pair);
        }
    }

    @Override
    public final void onItemShown(FeedItemInfo info) {
        if (info.type == 2) {
            String current = info.pkg + "|" + info.position;
            // Each pkg|position is reported once while it stays in the set; with no set, nothing is
            // reported or recorded.
            if (layout.shownIds != null && !layout.shownIds.contains(current)) {
                ReportManager.getInstance().report(new PackageStatusReport((byte) 1,
                    (byte) layout.feedAdapter.countNotifications(), info.pkg));
                layout.shownIds.add(current);
            }
            // Set on every show of a type 2 card, even one already reported.
            layout.notifyFlagOne = true;
        }
    }

    @Override
    public final void onItemClosed(FeedItemInfo info, int scrollPos) {
        if (info.type != 2) return;
        String pkgName = info.pkg;

        byte scrollMarker = 0;
        int mark = layout.feedAdapter.indexOfAd();
        if (mark >= 0) {
            scrollMarker = (byte) ((scrollPos > mark) ? 2 : 1);
        }

        // Tag 1 when the closed card has the last clicked card's position, otherwise 2, including
        // when nothing was clicked.
        byte tag = lastCard == null || info.position != lastCard.position
                        ? (byte) 2
                        : (byte) 1;

        int mark2 = MainLayout.getItemTextLength(info);
        ReportManager.getInstance().report(new PackageReport(tag, scrollMarker, pkgName, mark2));
    }

    @Override
    public final void onPageSelected(int pos) {
        if (layout.scrollView == null) return;
        // Pages 0, 1 and 3 turn pager scrolling off; other pages leave it as it is.
        if (pos == 0 || pos == 1 || pos == 3) {
            layout.scrollView.setScrollEnable(false);
        }
    }
}
