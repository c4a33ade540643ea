/*
 * parsePreview turns a link's adid into a TASK_ADPREVIEW bundle for the dispatcher and remembers
 * the id in a static field. Because the field is static, readPreview returns that id from any
 * instance in the same process. shouldLog treats a remembered preview, or a debug build, as a
 * reason to log.
 */
package com.elderix.sdk.core.preview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.config.ServingConfig;
import com.elderix.sdk.core.EventDispatcher;
import com.elderix.sdk.core.EventType;
import com.elderix.sdk.state.AppStateManager;

/**
 * Preview mode: an app opened through an "adpreview" or "crystalexpress" link asks the server for
 * the ad named by the link's "adid" (TASK_ADPREVIEW), and the SDK's event log is switched on.
 */
public final class PreviewHandler {
    /**
     * Static, so it outlives the handler instance and is shared by every instance; it is set only
     * after a successful dispatch.
     */
    private static String lastPreview = null;

    public PreviewHandler(Context context) {
    }

    /**
     * Starts the preview of the link's ad and returns its id, or null when the link names none.
     */
    public String parsePreview(Uri data, Activity activity, AppStateManager config, EventDispatcher dispatcher) {
        String adid = data.getQueryParameter("adid");
        if (adid == null) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", EventType.TASK_ADPREVIEW.ordinal());
            // An id that is not a decimal int throws before dispatch, so nothing is sent and
            // lastPreview keeps its earlier value.
            bundle.putInt("adid", Integer.parseInt(adid));
            dispatcher.dispatch(bundle);
        } catch (NumberFormatException e) {
            return null;
        }
        lastPreview = adid;
        return adid;
    }

    /**
     * The preview started in this process, if any.
     */
    public String readPreview(Context context, AppStateManager config, EventDispatcher dispatcher) {
        return lastPreview;
    }

    /**
     * The event log runs for a preview and in debug builds.
     */
    public static boolean shouldLog(String previewData, ServingConfig servingConfig, AppStateManager config) {
        // Any non-null preview id turns logging on, even an empty one.
        return previewData != null || ServerConfig.isDebug;
    }
}
