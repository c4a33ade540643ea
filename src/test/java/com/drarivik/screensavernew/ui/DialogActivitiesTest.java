/*
 * Robolectric tests of four screen-saver pieces: a low-battery prompt's texts and close button, a
 * promote dialog whose enable button stores a preference and closes, the cleaning animation's
 * hidden container, and the sound player's delayed callback. Each activity is built through
 * create, start and resume by setup() and then inspected by view id.
 */
package com.drarivik.screensavernew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.PlayCallback;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew.util.SoundPlayer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DialogActivitiesTest {

    @Test
    public void lowBatteryPromptShowsItsTextsAndCleanCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // createIntent supplies the launch intent the prompt expects, so the activity is built as
        // it would be when started.
        NewDialogActivity activity = Robolectric.buildActivity(NewDialogActivity.class,
                NewDialogActivity.createIntent(app)).setup().get();
        assertEquals(app.getString(R.string.gw), ((TextView) activity.findViewById(R.id.q0)).getText().toString());
        // The expected body is the gx format filled with whatever getItemCount returns, so the
        // check holds for any count.
        assertEquals(String.format(app.getString(R.string.gx), activity.getItemCount()),
                ((TextView) activity.findViewById(R.id.pz)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pr).getVisibility());
        // Tapping pw must finish the activity.
        activity.findViewById(R.id.pw).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoteEnableRecordsThePromotePathAndCloses() {
        PromoteDialogActivity activity = Robolectric.buildActivity(PromoteDialogActivity.class).setup().get();
        activity.findViewById(R.id.qo).performClick();
        // The default of false makes the assertion fail unless the click wrote true.
        assertTrue(ScreenSaverPrefs.getInstance(activity).getBoolean("pref_enable_by_promote", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cleaningAnimationHandsItsContainerToTheViewController() {
        UFOAnimActivity activity = Robolectric.buildActivity(UFOAnimActivity.class).setup().get();
        // The controller keeps the container hidden until it has apps to clean.
        assertEquals(View.GONE, activity.findViewById(R.id.q3).getVisibility());
    }

    @Test
    public void soundCallbackWaitsOffTheMainThread() throws Exception {
        final CountDownLatch played = new CountDownLatch(1);
        // The latch starts at one and only the callback counts it down, so its count tells whether
        // the callback has run.
        SoundPlayer.getInstance().playSound(R.raw.b, new PlayCallback() {
            @Override
            public void onSoundPlayed() {
                played.countDown();
            }
        });
        // The pool is a private field, read by reflection to reach its Robolectric shadow.
        SoundPool pool = ReflectionHelpers.getField(SoundPlayer.getInstance(), "soundPool");
        // Robolectric's SoundPool doesn't finish loads on its own; this reports R.raw.b as loaded
        // successfully so playback can go ahead.
        shadowOf(pool).notifyResourceLoaded(R.raw.b, true);
        // The sound plays at once; the callback comes about three seconds later, and the main
        // thread is free meanwhile.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.b));
        // A count still at one shows the callback did not run inside playSound or the load notice.
        assertEquals(1, played.getCount());
        // await returns false after ten seconds, failing the test instead of hanging it.
        assertTrue(played.await(10, TimeUnit.SECONDS));
    }
}
