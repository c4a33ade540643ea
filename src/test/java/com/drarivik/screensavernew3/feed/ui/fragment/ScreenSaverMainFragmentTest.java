/*
 * Adds ScreenSaverMainFragment to an open ScreenSaver4Activity and follows its feed through one
 * lifetime. After loadIfVisible, FeedView shows a clock header and an adapter holding one item. An
 * ad given to AdManager.onResult is put at the start of the adapter's list. After a manual layout,
 * the header holder sits at position 0 and the ad holder at 1, with the ad's own view as its
 * child. The test then opens and closes the notification window through useLazy, and removes the
 * fragment to see the feed view and adapter released.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter2;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedHeaderHolder;
import com.drarivik.screensavernew3.feed.ui.common.AdHolder;
import com.drarivik.screensavernew3.feed.ui.common.BaseFeedItem;
import com.drarivik.screensavernew3.sideslipwidget.FeedView;
import com.drarivik.screensavernew4.ScreenSaver4Activity;
import com.talvelor.cover.data.KAdMessage;
import com.talvelor.ui.cover.ad.CoverAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverMainFragmentTest {

    /** An ad as the ad request manager hands it on: its view is a line of text. */
    private static final class TestAd extends KAdMessage {
        TestAd(CoverAdInfo info) {
            super(info, null);
        }

        @Override
        public boolean isExpired() {
            return false;
        }

        @Override
        public void reload() {
        }

        @Override
        public void destroy() {
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainFeedInChargeScreenShowsClockHeaderAndTheLoadersAd() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSaver4Activity activity = Robolectric.buildActivity(ScreenSaver4Activity.class,
                new Intent(app, ScreenSaver4Activity.class).putExtra("reason", 1)).setup().get();
        idle();
        ScreenSaverMainFragment fragment = new ScreenSaverMainFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        fragment.loadIfVisible();
        idle();

        FeedView view = fragment.feedView;
        // The header clock reads two digits, a colon and two digits.
        assertTrue(((TextView) view.findViewById(R.id.v3)).getText().toString().matches("\\d\\d:\\d\\d"));
        RecyclerView list = view.recyclerView;
        FeedAdapter2 adapter = (FeedAdapter2) list.getAdapter();
        // Before any ad arrives, the adapter holds a single item.
        assertEquals(1, adapter.getItemCount());

        final TextView adView = new TextView(app);
        adView.setText("Ad");
        // The config id "feed" and a createView that returns adView let the test find that exact
        // view in the list later.
        AdManager.getInstance().onResult(0, new TestAd(new CoverAdInfo() {
            @Override
            public String getConfigId() {
                return "feed";
            }

            @Override
            public View createView() {
                return adView;
            }

            @Override
            public void bindView(View container) {
            }

            @Override
            public void destroy() {
            }
        }));
        idle();
        // The list's first entry is the ad, while adapter position 0 is the header, so list index
        // 0 shows at position 1.
        assertEquals(BaseFeedItem.ItemType.AD, adapter.getList().get(0).getItemType());
        // Robolectric lays nothing out by itself; measuring and laying out the list creates the
        // view holders looked up next.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof FeedHeaderHolder);
        AdHolder ad = (AdHolder) list.findViewHolderForAdapterPosition(1);
        // assertSame shows the ad's own view was placed inside this holder.
        assertSame(ad.itemView, adView.getParent());

        // The back key closes the notification centre first and is passed on once it is closed.
        view.onExpandRequested();
        assertTrue(view.getNotificationsWindow().isVisible());
        assertTrue(fragment.useLazy());
        assertFalse(view.getNotificationsWindow().isVisible());
        assertFalse(fragment.useLazy());

        // Leaving the charge screen tears the feed down: controllers destroyed, loader unhooked.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        idle();
        // After removal, the fragment's feedView is null and the list no longer has an adapter.
        assertNull(fragment.feedView);
        assertNull(list.getAdapter());
    }
}
