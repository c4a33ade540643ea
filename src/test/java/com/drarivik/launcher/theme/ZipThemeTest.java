/*
 * Checks how a theme's report name is chosen: with only a package name set it equals that name,
 * and after setDir("/sdcard/ChargeMaster/.DIY/blue") it becomes "blue_" followed by the device's
 * Android id.
 */
package com.drarivik.launcher.theme;

import static org.junit.Assert.assertEquals;

import com.drarivik.launcher.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipThemeTest {

    @Test
    public void reportNameIsTheDirectoryAndDeviceOrThePackageWithoutADirectory() {
        CMTTheme theme = new CMTTheme();
        theme.setPackageName("com.example.theme");
        // The extend data marks the theme as local DIY before either name is read.
        theme.parseExtendData("{\"isLocalDIY\":true}");
        assertEquals("com.example.theme", theme.getReportName());

        theme.setDir("/sdcard/ChargeMaster/.DIY/blue");
        assertEquals("blue_" + DeviceUtils.getAndroidId(), theme.getReportName());
    }
}
