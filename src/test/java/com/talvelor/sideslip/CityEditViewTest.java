/*
 * Fills the city store with Berlin, Paris and London and shows a CityEditView in edit mode inside
 * an activity. It then drags the first row's handle to the middle of the second row with a down,
 * move and up on the list. The stored order must become Paris, Berlin, London, and the first row's
 * name field must accept a same-length word replacement.
 */
package com.talvelor.sideslip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** In edit mode a city is dragged by its handle to another place in the list. */
@RunWith(RobolectricTestRunner.class)
public class CityEditViewTest {

    /** A touch at (x, y) of the view, its raw point on the screen. */
    private static void touch(View view, int action, float x, float y) {
        int[] screen = new int[2];
        view.getLocationOnScreen(screen);
        long now = SystemClock.uptimeMillis();
        // The event is built at screen coordinates and then shifted back. That way getX and getY
        // are relative to the view, while getRawX and getRawY give the screen point.
        MotionEvent event = MotionEvent.obtain(now, now, action, x + screen[0], y + screen[1], 0);
        event.offsetLocation(-screen[0], -screen[1]);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheFirstCityBelowTheSecondSwapsThem() throws Exception {
        CityDataStore.saveCities(Arrays.asList(WeatherPanelTest.city("DE-BER", "Berlin"),
                WeatherPanelTest.city("FR-PAR", "Paris"), WeatherPanelTest.city("GB-LON", "London")));
        CityEditView view = new CityEditView(RuntimeEnvironment.getApplication());
        view.setEditMode(true);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // Idling lets the list lay out its rows, so getChildAt and the row positions read below
        // are valid.
        ShadowLooper.idleMainLooper();

        View firstRow = view.mListView.getChildAt(0);
        View handle = firstRow.findViewById(R.id.p5);
        int[] list = new int[2];
        int[] at = new int[2];
        view.mListView.getLocationOnScreen(list);
        handle.getLocationOnScreen(at);
        // Finds the handle's centre in list coordinates: the handle's screen offset from the list
        // plus half its size.
        float x = at[0] - list[0] + handle.getWidth() / 2f;
        float y = at[1] - list[1] + handle.getHeight() / 2f;
        // Gives the middle of the second row, using the first row's height as the row height. With
        // rows of 100 px this is 100 + 50 = 150.
        float secondRowMid = view.mListView.getChildAt(1).getTop() + firstRow.getHeight() / 2f;
        touch(view.mListView, MotionEvent.ACTION_DOWN, x, y);
        touch(view.mListView, MotionEvent.ACTION_MOVE, x, secondRowMid);
        touch(view.mListView, MotionEvent.ACTION_UP, x, secondRowMid);

        List<CityData> cities = view.mData;
        assertEquals("FR-PAR", cities.get(0).cityCode);
        assertEquals("DE-BER", cities.get(1).cityCode);
        assertEquals("GB-LON", cities.get(2).cityCode);

        // In a full name field a selected word is replaced by one of the same length.
        EditText name = (EditText) view.mListView.getChildAt(0).findViewById(R.id.p2);
        name.setText("Berlin Brandenburg 1");
        // Characters 0 to 6 spell Berlin and are replaced by six letters, so the text stays 20
        // characters long.
        name.getText().replace(0, 6, "Munich");
        assertEquals("Munich Brandenburg 1", name.getText().toString());
    }
}
