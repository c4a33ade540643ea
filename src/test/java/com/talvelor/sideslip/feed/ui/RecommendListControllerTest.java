/*
 * Builds a RecommendListController on a detached FrameLayout with its own ControllerManager,
 * restores it from a state map, and clicks the follow button in the list header twice to see its
 * label toggle.
 */
package com.talvelor.sideslip.feed.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.feed.ui.controller.ControllerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The keyword list's follow button in its header. */
@RunWith(RobolectricTestRunner.class)
public class RecommendListControllerTest {

    @Test
    public void theFollowButtonFollowsTheTopicAndUnfollowsIt() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        RecommendListController controller = new RecommendListController(context, parent, new ControllerManager(parent));
        // These are the keys that onRestoreState reads: keyword football, an empty category id,
        // source byte 1, an empty data list and loading state 1001.
        HashMap<String, Object> state = new HashMap<>();
        state.put("KEY_RECOMMEND_LIST_KEYWORD", "football");
        state.put("KEY_RECOMMEND_LIST_CATEGORY_ID", "");
        state.put("KEY_RECOMMEND_LIST_SRC", (byte) 1);
        state.put("KEY_RECOMMEND_LIST_DATA", new ArrayList<>());
        state.put("KEY_RECOMMEND_LOADING_STATE", 1001);
        controller.onRestoreState(state);
        // The button lives in the adapter's header row under id kq and starts as "+ Follow".
        TextView button = (TextView) controller.adapter.header.itemView.findViewById(R.id.kq);
        assertEquals("+ Follow", button.getText().toString());

        // Each click flips the label, so two clicks bring back the first one.
        button.performClick();
        assertEquals("Following", button.getText().toString());
        button.performClick();
        assertEquals("+ Follow", button.getText().toString());
    }
}
