/*
 * Checks that the app created from the manifest reads resources whose ids match the fixed numbers
 * written literally in code and held in library R classes. Each assert ties one number to an entry
 * name or a type, so packing that shifts any id fails here.
 */
package com.alterel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from the manifest and reads the resources aapt packed, ids as the code gives them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void appStartsWithThePackedResources() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CMMainEntry);
        Resources res = app.getResources();
        // literal ids in the code and the values of the old R pieces keep their numbers
        assertEquals("setting_about", res.getResourceEntryName(2131755168));
        assertEquals("cm_translucent_status_bar_id",
                res.getResourceEntryName(com.drarivik.commonlibrary.R.id.cm_translucent_status_bar_id));
        // The library R field must hold the same number as the packed table, so code built against
        // either one agrees.
        assertEquals(2131755008, com.drarivik.commonlibrary.R.id.cm_translucent_status_bar_id);
        assertEquals("raw", res.getResourceTypeName(2131099649));
    }
}
