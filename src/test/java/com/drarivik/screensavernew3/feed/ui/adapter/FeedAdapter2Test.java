/*
 * Checks that FeedAdapter2 copes with insertions and removals reported while its RecyclerView is
 * inside a layout pass. A LinearLayoutManager subclass runs queued runnables at the start of
 * onLayoutChildren, so the adapter's onItemAdded and onItemRemoved fire mid-layout. The test then
 * drains the main looper and lays out again before checking the child count, the item count and
 * which item remains.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarivik.screensavernew3.feed.dispatch.FeedLoader;
import com.drarivik.screensavernew3.feed.ui.common.BaseFeedItem;
import com.talvelor.sideslip.feed.loader.OFeedLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdapter2Test {

    /**
     * Minimal feed item; instances differ only by identity, which the final assertion relies on.
     */
    private static final class Item extends BaseFeedItem<Object> {
        @Override
        public ItemType getItemType() {
            return ItemType.FRESH_ITEM;
        }
    }

    /**
     * Plain ints passed to measure act as MeasureSpecs in UNSPECIFIED mode, because their mode
     * bits are zero; layout then fixes the bounds at 1080 by 1920.
     */
    private static void layOut(RecyclerView list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    /** The loader tells the adapter of an added or removed item while the list lays itself out. */
    @Test
    public void itemsAddedOrRemovedWhileTheListComputesItsLayoutReachTheListAfterIt() {
        Application app = RuntimeEnvironment.getApplication();
        final RecyclerView list = new RecyclerView(app);
        final List<Runnable> duringLayout = new ArrayList<>();
        list.setLayoutManager(new LinearLayoutManager(app) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Queued work runs once at the start of the pass and is then cleared, so later
                // passes don't repeat an add or a remove.
                for (Runnable r : duringLayout) {
                    r.run();
                }
                duringLayout.clear();
                super.onLayoutChildren(recycler, state);
            }
        });
        FeedLoader<BaseFeedItem> loader = new FeedLoader<BaseFeedItem>(app) {
            @Override
            protected boolean needRefresh(OFeedLoader.Operation operation) {
                // Answers no for every operation, so the loader's refresh check adds nothing to
                // the test's own changes.
                return false;
            }
        };
        final FeedAdapter2 adapter = new FeedAdapter2(app, loader, list);
        list.setAdapter(adapter);
        list.setItemAnimator(null); // as FeedListController sets it
        final Item first = new Item();
        final Item second = new Item();

        duringLayout.add(new Runnable() {
            @Override
            public void run() {
                adapter.onItemAdded(0, first);
                adapter.onItemAdded(1, second);
            }
        });
        layOut(list);
        // Runs what the adapter posted during layout; the next layOut then shows the result.
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        // A row fills the list, so the first of the two rows is shown.
        assertEquals(1, list.getChildCount());
        assertEquals(2, adapter.getItemCount());

        duringLayout.add(new Runnable() {
            @Override
            public void run() {
                adapter.onItemRemoved(0);
            }
        });
        // Without this, the unchanged size would let measure and layout skip onLayoutChildren, and
        // the queued removal would never run.
        list.requestLayout();
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        assertEquals(1, list.getChildCount());
        assertEquals(1, adapter.getItemCount());
        // Removing position 0 leaves the second item at the front.
        assertEquals(second, adapter.getList().get(0));
    }
}
