/*
 * Exercises the online theme pages of LauncherMainActivity against the server that
 * LauncherFixtures provides. The @Before switches to the tab holding ThemeHotList, and @After
 * takes the activity down through pause, stop and destroy. Tests wait for server rows, open a
 * ThemeDetail through the list's onClick, and step on to ThemeLargerImageDetail. They also call
 * ThemeCommonAdapter.distributeThemes directly and drive the activity lifecycle to check what the
 * preview does after a restart.
 */
package com.drarivik.launcher.theme.ui;

import static com.drarivik.launcher.LauncherFixtures.await;
import static com.drarivik.launcher.LauncherFixtures.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.LauncherFixtures;
import com.drarivik.launcher.LauncherMainActivity;
import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.theme.ThemeAndBanner;
import com.drarivik.launcher.theme.ThemeCommonAdapter;
import com.drarivik.launcher.theme.ThemeDetail;
import com.drarivik.launcher.theme.ThemeLargerImageDetail;
import com.drarivik.launcher.theme.ThemeTriple2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnlineThemeTest {
    static {
        // Reading SERVER forces LauncherFixtures to initialise it before the activity asks for
        // data.
        LauncherFixtures.SERVER.getHost();
    }

    private ActivityController<LauncherMainActivity> controller;
    private LauncherMainActivity activity;
    private ThemeHotList hot;

    @Before
    public void openThemeTab() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(LauncherMainActivity.class,
                new Intent(app, LauncherMainActivity.class).putExtra("start_from", 1)).setup();
        activity = controller.get();
        activity.findViewById(R.id.t2).performClick();
        hot = find(activity.getWindow().getDecorView(), ThemeHotList.class);
    }

    @After
    public void close() {
        // Destroying the activity after each test keeps it from running on into the next one.
        controller.pause().stop().destroy();
    }

    /** The hot list shows the server's banner and themes in rows of three. */
    @Test
    public void hotListShowsBannerAndThemes() {
        // Row 0 holds the banner and row 1 the first themes, so at least two rows are needed.
        await(() -> hot.rows.size() >= 2);
        assertTrue(hot.rows.get(0).banner instanceof ThemeAndBanner);
        assertEquals("Theme 1", hot.rows.get(1).leftTheme.getName());
    }

    /** A theme's detail shows its previews and related themes; its button opens the theme's page. */
    @Test
    public void detailPreviewsRelatedAndOpenButton() {
        await(() -> hot.rows.size() >= 2);
        Theme theme = hot.rows.get(1).leftTheme;
        View tile = new View(activity);
        tile.setTag(theme);
        // Runs main-looper tasks posted up to two seconds ahead before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        hot.onClick(tile);
        assertTrue(activity.getTopPage() instanceof ThemeDetail);
        ThemeDetail detail = (ThemeDetail) activity.getTopPage();
        // A count above 2 means more than the fixed items are present, so previews or related
        // themes have arrived.
        await(() -> ((ListView) detail.listView.getRefreshableView()).getAdapter().getCount() > 2);

        detail.findViewById(R.id.a0u).performClick();
        // The started intent is ACTION_VIEW; startsWith lets the data carry text after the theme's
        // URL.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith(theme.getUrl()));

        // The preview image is added asynchronously inside the a0x view; clicking it pushes
        // ThemeLargerImageDetail.
        await(() -> find(detail.findViewById(R.id.a0x), ImageView.class) != null);
        find(detail.findViewById(R.id.a0x), ImageView.class).performClick();
        assertTrue(activity.getTopPage() instanceof ThemeLargerImageDetail);

        // a theme of the next page fills the gap in the last row
        List<ThemeTriple2> rows = new ArrayList<>(Collections.singletonList(new ThemeTriple2(theme, null, null)));
        Theme next = new Theme();
        ThemeCommonAdapter.distributeThemes(rows, new ArrayList<>(Collections.singletonList(next)));
        assertEquals(1, rows.size());
        assertSame(next, rows.get(0).midTheme);

        // The preview shows again after the activity stops and starts; leaving it ends full screen.
        controller.pause().stop().restart().start().resume();
        // With ThemeLargerImageDetail still on top after pause, stop, restart, start and resume,
        // its view must be visible again.
        assertEquals(View.VISIBLE, ((View) activity.getTopPage()).getVisibility());
        activity.onBackPressed();
        // FLAG_FORCE_NOT_FULLSCREEN being set after back shows the window left full screen.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
    }
}
