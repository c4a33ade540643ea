/*
 * Message listener that turns each screen-saver message into a LaunchRequest and routes it to one
 * launcher. SSStatusRecorder.updateState builds the request from the message type, then, if the
 * screen saver is enabled, a cached type from cloud config selects SS4 (type 1) or SS5. The SS5
 * route also needs isSs5Enabled. The type is cached in a static field until resetType clears it.
 */
package com.drarivik.screensavershared.base.launcher;

import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavernew.util.ScreenSaverUtils;
import com.drarivik.screensavershared.base.message.MessageListener;
import com.drarivik.screensavershared.base.message.SSMessage;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public class SSLaunchDispatcher implements MessageListener {
    private static int cachedType = -1;
    private static SSLaunchDispatcher instance;

    private SSLaunchDispatcher() {
    }

    public static SSLaunchDispatcher getInstance() {
        if (instance == null) {
            synchronized (SSLaunchDispatcher.class) {
                if (instance == null) {
                    instance = new SSLaunchDispatcher();
                }
            }
        }

        return instance;
    }

    @Override
    public void onMessage(SSMessage message) {
        if (message == null) return;

        // The state update runs before the enabled check, so it happens for every non-null message
        // even when nothing is launched.
        final LaunchRequest request = SSStatusRecorder.updateState(message.type);

        boolean hasOpenScreenSaver = DependenceHolder.instance.isScreenSaverEnabled();
        if (hasOpenScreenSaver) {
            int ssType = SSLaunchDispatcher.getType();
            // Only type 1 goes to SS4; every other value, including the default 2, goes to SS5.
            if (ssType == 1)  {
                // 启动 SS4
                ScreenSaverUtils.getDefaultLoadType();
                ScreenSaver4Launcher.getInstance().onLaunch(request);
            } else {
                // 启动 SS5
                boolean hasOpenMiniSite = DependenceHolder.instance.isSs5Enabled();
                if (hasOpenMiniSite) {
                    SS5Launcher.getInstance().onLaunch(request);
                }
            }
        }
    }

    /**
     * Only positive values are cached, so a config value of 0 or below is read again on every
     * call; e.g. 2 is read once, 0 every time.
     */
    public static int getType() {
        if (cachedType > 0)
            return cachedType;
        cachedType = -1;
        int type = loadTypeFromConfig();
        cachedType = type;
        return type;
    }

    public static int loadTypeFromConfig() {
        Integer.valueOf(CloudConfigReader.PollInterval);

        // Falls back to 2 when the key is not set.
        int type = CloudConfigReader.getInt("screen_saver_type_section",
                "type_new_user", 2);
        return type;
    }

    /**
     * Makes the next getType call read the config again.
     */
    public static void resetType() {
        cachedType = -1;
    }
}
