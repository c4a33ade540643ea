/*
 * Builds a view tree from a JSON description and checks that widgets, properties and
 * relative-layout references come out as described, that an instance of the holder class passed to
 * createView becomes the root's tag with its fields bound to the matching views, and that unknown
 * input is dropped rather than built.
 */
package com.norrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrivel.holder.DynamicTitleHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud-driven card layouts: a JSON tree becomes views, bound to the holder's fields. */
@RunWith(RobolectricTestRunner.class)
public class DynamicViewTest {

    @Test
    public void jsonLayoutIsBuiltAndBoundToTheHolder() throws Exception {
        // The second TextView refers to the first by the ref name date, sets its width with the
        // match_parent keyword and carries a bogus property that must be skipped without losing
        // the view.
        JSONObject json = new JSONObject("{\"widget\":\"RelativeLayout\",\"properties\":[],\"views\":["
                + "{\"widget\":\"TextView\",\"properties\":[{\"name\":\"id\",\"type\":\"ref\",\"value\":\"date\"},"
                + "{\"name\":\"text\",\"type\":\"string\",\"value\":\"Charging\"}]},"
                + "{\"widget\":\"TextView\",\"properties\":[{\"name\":\"id\",\"type\":\"ref\",\"value\":\"time\"},"
                + "{\"name\":\"layout_below\",\"type\":\"ref\",\"value\":\"date\"},"
                + "{\"name\":\"layout_width\",\"type\":\"dimen\",\"value\":\"match_parent\"},"
                + "{\"name\":\"bogus\",\"type\":\"string\",\"value\":\"x\"}]}]}");
        View root = DynamicView.createView(RuntimeEnvironment.getApplication(), json, DynamicTitleHolder.class);
        RelativeLayout layout = (RelativeLayout) root;
        assertEquals(2, layout.getChildCount());
        TextView top = (TextView) layout.getChildAt(0);
        TextView below = (TextView) layout.getChildAt(1);
        assertEquals("Charging", top.getText().toString());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) below.getLayoutParams();
        // The BELOW rule must hold the same id given to the first view, so a ref name resolves to
        // one id across the whole tree.
        assertEquals(top.getId(), params.getRules()[RelativeLayout.BELOW]);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, params.width);
        // The ref names date and time must bind to the holder's mDate and mTime fields.
        DynamicTitleHolder holder = (DynamicTitleHolder) root.getTag();
        assertSame(top, holder.mDate);
        assertSame(below, holder.mTime);

        // An unknown widget gives null instead of a view, while a property with no type still
        // counts as valid.
        assertNull(DynamicView.createView(RuntimeEnvironment.getApplication(),
                new JSONObject("{\"widget\":\"NoSuchWidget\"}"), null));
        assertTrue(new DynamicProperty(new JSONObject("{\"name\":\"text\",\"value\":\"a\"}")).isValid());
    }
}
