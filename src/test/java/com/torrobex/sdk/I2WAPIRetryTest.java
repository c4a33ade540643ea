/*
 * Checks that a failed init is retried and that calls made in the meantime still take effect. The
 * test empties the host app's requested permissions and starts init, then queues a tag setting and
 * a resume. It waits for the failed check, restores the permissions and moves the main looper's
 * clock past the next try.
 */
package com.torrobex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.elderix.sdk.core.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * When the integration check fails, init retries every two minutes, and the calls made meanwhile
 * wait in the queue until the SDK is up.
 */
@RunWith(RobolectricTestRunner.class)
public class I2WAPIRetryTest {

    @Test
    public void callsWaitForTheRetriedInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        I2WAPITest.deviceUp();
        // The host app lacks the permissions the SDK needs.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] permissions = info.requestedPermissions;
        info.requestedPermissions = new String[0];

        I2WAPI.init(app, false, true);
        I2WAPI.setAudienceTargetingTags(app, Arrays.asList("early"));
        I2WAPI.onActivityResume(app);
        final SdkManager sdk = SdkManager.getInstance(app);
        I2WAPITest.waitFor("failed check", () -> !sdk.sdkEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(sdk.initialized);

        // Fixed before the next try, two minutes after the first.
        info.requestedPermissions = permissions;
        // 60 s earlier plus 61 s here puts the clock about 121 s after the failed check, just past
        // the two-minute retry; 60 s alone would stop short of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The tag was set while init was failing, so finding it in the retried init's config shows
        // the queued call was replayed.
        I2WAPITest.waitFor("retried init", () -> sdk.initialized && sdk.sdkConfig.getAudienceTags().contains("early"));
        assertTrue(sdk.sdkEnabled);
        // The queued resume opened the session.
        I2WAPITest.waitFor("session", () -> sdk.coreHub.state == 1);
        assertEquals(1, sdk.coreHub.state);
    }
}
