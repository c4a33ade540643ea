/*
 * Robolectric tests for the scan result screen. ResultAdapter binds ScanResultCard objects to
 * ScanResultLayout rows, and setScanning, setCount and setState change what a row shows.
 * VerticalGridView applies its column count to its layout manager's span count.
 * RepairStateNotifier passes repair states to OneKeyFixPresenter, which rewrites the header views.
 * Each test puts its views in an activity and idles the main looper so layout and animations
 * finish before anything is asserted.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.ui.onekeyfixpermissions.AnimationButtonLayout;
import com.alterel.ui.onekeyfixpermissions.OneKeyFixPresenter;
import com.alterel.ui.onekeyfixpermissions.OneKeyProcessListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScanResultTest {

    /**
     * Idles one second so pending layout and item animations finish, then returns the row at the
     * given position. The lookup yields null for a position that has not been laid out, so the
     * idle must come first.
     */
    private static ScanResultLayout row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((ScanResultViewHolder) list.findViewHolderForAdapterPosition(position)).resultLayout;
    }

    @Test
    public void cardsShowScanningStateRevealAndFoundItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The custom item animator runs the row updates, which is why each row lookup idles first.
        list.setItemAnimator(new ScanResultStableIdItem());
        activity.setContentView(list);
        ScanResultSafeItem safe = new ScanResultSafeItem();
        ScanResultGenericItem generic = new ScanResultGenericItem();
        // Each card gets its own id.
        safe.id = 1;
        generic.id = 2;
        ArrayList<ScanResultCard> cards = new ArrayList<ScanResultCard>();
        cards.add(safe);
        cards.add(generic);
        ResultAdapter adapter = new ResultAdapter(cards, list);
        list.setAdapter(adapter);
        // Before any scan, the first card shows its default title.
        ScanResultLayout safeRow = row(list, 0);
        assertEquals(activity.getString(R.string.j6), ((TextView) safeRow.findViewById(R.id.scan_result_title)).getText().toString());

        adapter.setScanning(safe, true);
        // The row is looked up again after each change because the update may rebind the position
        // to another view holder.
        safeRow = row(list, 0);
        assertEquals(View.VISIBLE, safeRow.findViewById(R.id.scan_result_progress).getVisibility());

        // Three apps found: the row names them and grows to show their icons.
        for (int i = 0; i < 3; i++) {
            // The found apps go into the card's own list before the updates below, and the row's
            // inner list later shows all three of them.
            safe.mItems.add(new IconLabel(new ColorDrawable(0xFF00FF00), "App " + i));
        }
        // A count of 3 yields the subtitle text asserted below.
        adapter.setCount(safe, 3.0F);
        adapter.setState(safe, ScanResultState.WARINING);
        adapter.setScanning(safe, false);
        safeRow = row(list, 0);
        assertEquals("3 apps drain power while charging", ((TextView) safeRow.findViewById(R.id.scan_result_subtitle)).getText().toString());
        // After scanning the progress view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, safeRow.findViewById(R.id.scan_result_progress).getVisibility());
        RecyclerView items = (RecyclerView) safeRow.findViewById(R.id.scan_result_items);
        assertEquals(3, items.getAdapter().getItemCount());
        // The row's height is set to the card's preferred height so that the icons fit.
        assertEquals(safe.getPreferredHeight(), safeRow.getLayoutParams().height);
        // A warning state marks the collapsed view as activated and keeps the reveal view hidden.
        assertTrue(safeRow.mCollapsedView.isActivated());
        assertEquals(View.INVISIBLE, safeRow.mRevealView.getVisibility());

        // A safe state marks the collapsed view as selected and not as activated.
        adapter.setState(generic, ScanResultState.SAFE);
        ScanResultLayout genericRow = row(list, 1);
        assertTrue(genericRow.mCollapsedView.isSelected());
        assertFalse(genericRow.mCollapsedView.isActivated());
    }

    @Test
    public void verticalGridLaysOutItsItemsInColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalGridView grid = new VerticalGridView(activity);
        grid.setNumColumns(2);
        ArrayList<IconLabel> labels = new ArrayList<IconLabel>();
        for (int i = 0; i < 3; i++) {
            labels.add(new IconLabel(new ColorDrawable(0xFF00FF00), "App " + i));
        }
        // The second argument is 3, the same as the number of labels.
        grid.setAdapter(new IconLabelAdapter(labels, 3));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // All three labels get child views, so the grid actually laid out its items.
        assertEquals(3, grid.getChildCount());
        // Two columns become a span count of two.
        assertEquals(2, grid.mLayoutManager.getSpanCount());
    }

    @Test
    public void scanDoneSwapsTheHeaderTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        AnimationButtonLayout button = new AnimationButtonLayout(activity);
        TextView title = new TextView(activity);
        TextView subtitle = new TextView(activity);
        View logo = new View(activity);
        screen.addView(button);
        screen.addView(title);
        screen.addView(subtitle);
        screen.addView(logo);
        activity.setContentView(screen);
        // The presenter is a singleton whose view fields are assigned directly, and the count of 2
        // produces the "2 issues" subtitle.
        OneKeyFixPresenter presenter = OneKeyFixPresenter.getInstance();
        presenter.buttonLayout = button;
        presenter.titleText = title;
        presenter.subtitleText = subtitle;
        presenter.mImg = logo;
        presenter.mCount = 2;

        RepairStateNotifier notifier = new RepairStateNotifier();
        notifier.addListener(presenter);
        // The READY state swaps the header texts and brings the logo to full opacity within the
        // one second of idling.
        notifier.setRepairState(OneKeyProcessListener.RepairState.READY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.il), title.getText().toString());
        assertEquals("2 issues", subtitle.getText().toString());
        assertEquals(1.0F, logo.getAlpha(), 0.01F);
    }
}
