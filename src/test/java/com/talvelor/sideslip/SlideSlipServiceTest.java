/*
 * Creates SlideSlipService and checks, through Robolectric's window manager shadow, that its
 * handle panel's view is among the views added to the window manager.
 */
package com.talvelor.sideslip;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The side panel service builds its windows, the edge handle among them, when it starts. */
@RunWith(RobolectricTestRunner.class)
public class SlideSlipServiceTest {

    @Test
    public void startAddsTheHandleWindow() {
        SlideSlipService service = Robolectric.buildService(SlideSlipService.class).create().get();
        WindowManager windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // getViews lists the views added through this window manager, so the handle must have been
        // added during onCreate.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()
                .contains(service.handlePanel.handleView));
    }
}
