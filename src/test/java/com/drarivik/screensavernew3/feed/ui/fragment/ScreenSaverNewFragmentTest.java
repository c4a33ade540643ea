/*
 * Opens ScreenSaver4Activity with a sticky charging battery state and checks the
 * ScreenSaverNewFragment feed. battery sends a sticky ACTION_BATTERY_CHANGED at the given level
 * out of 100, plugged into AC and charging. openFeed builds the activity, idles the looper and
 * picks out the fragment, and chargeTitle lays out the list to read the charge card at position 0.
 * The first test checks the clock, the date and the charge percentage, records the text the charge
 * time bar draws, and sees the title follow a new level. The second applies a cloud config and
 * marks weather as shown before opening, so the feed comes up with its weather widget.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.drarivik.cloudconfig.deepcloudconfig.ConfigUpdater;
import com.drarivik.cloudconfig.deepcloudconfig.DeepConfigCache;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.feed.ui.adapter.ChargeCardViewHolder;
import com.drarivik.screensavernew4.ScreenSaver4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverNewFragmentTest {

    private static void battery(int level) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /**
     * Layout is redone on every call so the holder at position 0 reflects the current data.
     */
    private static String chargeTitle(ScreenSaverNewFragment feed) {
        feed.recyclerView.measure(1080, 1920);
        feed.recyclerView.layout(0, 0, 1080, 1920);
        ChargeCardViewHolder card = (ChargeCardViewHolder) feed.recyclerView.findViewHolderForAdapterPosition(0);
        return card.mTitle.getText().toString();
    }

    private static ScreenSaverNewFragment openFeed() {
        Application app = RuntimeEnvironment.getApplication();
        ScreenSaver4Activity activity = Robolectric.buildActivity(ScreenSaver4Activity.class,
                new Intent(app, ScreenSaver4Activity.class).putExtra("reason", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The last ScreenSaverNewFragment found is returned; with none, the result is null.
        ScreenSaverNewFragment feed = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScreenSaverNewFragment) {
                feed = (ScreenSaverNewFragment) f;
            }
        }
        return feed;
    }

    @Test
    public void chargeScreenShowsClockDateAndChargeCardThatBatteryUpdates() {
        Application app = RuntimeEnvironment.getApplication();
        battery(40);
        ScreenSaverNewFragment feed = openFeed();
        assertTrue(feed.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(feed.dateView.getText().toString().isEmpty());
        // The title is also the failure message, so a mismatch prints the actual text.
        assertTrue(chargeTitle(feed), chargeTitle(feed).contains("40%"));
        // the charge time bar reads its times in hours and minutes, such as "1h 20min"
        final List<String> drawn = new ArrayList<>();
        ((ChargeCardViewHolder) feed.recyclerView.findViewHolderForAdapterPosition(0)).chargeTimeView.draw(
                new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        drawn.add(text);
                    }
                });
        assertFalse(drawn.isEmpty());
        for (String time : drawn) {
            // Each time string must be number-unit groups. "1h 20min" matches as "1h" plus "
            // 20min", and "45s" matches alone.
            assertTrue(time, time.matches("\\d+(h|min|s)( \\d+(min|s))*"));
        }

        battery(60);
        // After the sticky state is replaced with level 60, this broadcast makes the feed read it
        // again, and idling delivers it on the main looper.
        app.sendBroadcast(new Intent("com.cmcm.screensaver.update_data_battery"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chargeTitle(feed), chargeTitle(feed).contains("60%"));
    }

    @Test
    public void weatherVersionOpensWithItsWeatherWidget() {
        // the cloud's time-part style, once weather has been shown, opens the feed with weather
        ConfigUpdater.getInstance().applyConfig("{\"version\":\"1\",\"config\":{\"3\":{"
                + "\"ss_time_part_style_section\":{\"ss_time_part_style\":\"1\"}}}}");
        // The cache is refreshed right after the config is applied, so the fragment reads the new
        // time-part style when it opens.
        DeepConfigCache.refreshCache();
        ScreenSaverPrefs.getInstance(RuntimeEnvironment.getApplication()).markWeatherShown();
        battery(40);
        ScreenSaverNewFragment feed = openFeed();
        assertTrue(feed.weatherShown);
        // A non-null parent means the weather widget is attached to the feed's view tree.
        assertNotNull(feed.weatherWidget.getParent());
        assertTrue(feed.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
    }
}
