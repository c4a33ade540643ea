/*
 * Empty MessageExtra passed with each screen ad message.
 */
package com.alterel.screensave.newscreensaver.init;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageExtra;

final class ScreenAdNotificationListener implements MessageExtra {
}
