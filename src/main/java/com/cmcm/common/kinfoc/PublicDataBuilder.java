/*
 * Builds the shared header for every report as one query-style string of key=value pairs joined by
 * '&': app version, SIM codes, locale, channel ids, Android ID, root state, API level, brand,
 * model, serial, UTC offset, ROM name and version, several fixed zero fields and the current time
 * in seconds. Every StringBuilder variable here except bb is the same builder returned by append,
 * so the order of appends is the order of the output. The string is rebuilt on each call.
 */
package com.cmcm.common.kinfoc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alterel.AppInitializer;
import com.alterel.util.AssetUtils;
import com.alterel.util.DeviceUtils;
import com.alterel.util.RootUtils;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class PublicDataBuilder implements PublicDataProvider {

    @Override
    public String getPublicData() {
        Context context = AppInitializer.getContext();
        
        StringBuilder sb = new StringBuilder("uuid=");
        StringBuilder xaid = sb.append("00000000000000000000000000000000");
        StringBuilder ver = sb.append("&ver=");
        StringBuilder num = ver.append(DeviceInfo.getVersionCode(context));
        StringBuilder addr = num.append("&mcc=");
		StringBuilder address = addr.append(DeviceInfo.getMcc(context));
        StringBuilder nums = address.append("&mnc=");
		StringBuilder inums = nums.append(DeviceInfo.getMnc(context));
        StringBuilder self = inums.append("&cl=");
        StringBuilder print = self.append(DeviceInfo.getLocale(context));
        StringBuilder conv = print.append("&cn=");
        StringBuilder cn = conv.append(AssetUtils.getChannelId(AppInitializer.getContext()));
        StringBuilder add = cn.append("&prodid=1");
        StringBuilder add2 = add.append("&xaid="); 
        StringBuilder aid = add2.append(DeviceInfo.getAndroidId(context));
        // A separate builder holds "&root2=" plus the flag, and its text is appended to the main
        // one, giving "&root2=1" or "&root2=0".
        StringBuilder bb = new StringBuilder("&root2=");
        // su存在且可执行时视为已root
        String suPath = RootUtils.getInstance().findBinaryPath("su");
        // Root counts when su is found and either the API level is below 9, where File.canExecute
        // does not exist, or the su file is executable.
        boolean rooted = suPath != null && !TextUtils.isEmpty(suPath)
                && (Build.VERSION.SDK_INT < 9 || new File(suPath).canExecute());
        aid.append(bb.append(rooted ? 1 : 0).toString());

        StringBuilder api = aid.append("&capi=")
                                      .append(android.os.Build.VERSION.SDK_INT);
        StringBuilder brand = api.append("&brand2=")
                                        .append(android.os.Build.BRAND);
        StringBuilder model = brand.append("&model2=")
                                          .append(android.os.Build.MODEL);
        StringBuilder serial = model.append("&serial2=")
                                       .append(android.os.Build.SERIAL);
        StringBuilder cn2 = serial.append("&cn2=")
                .append(ScreenSaverPrefs.getInstance(context).getString("appChannelId2", ""));
        TimeZone tz = TimeZone.getDefault();
        // The current offset is truncated to whole hours by integer division, so +5:30 gives 5 and
        // -3:30 gives -3; Math.ceil on an int changes nothing.
        int min = tz.getOffset(GregorianCalendar.getInstance(tz)
                        .getTimeInMillis()) / 1000 / 60 / 60;
                StringBuilder utc = cn2.append("&utc=");
                // Adding 100 keeps the value positive: UTC+8 is sent as 108 and UTC-5 as 95;
                // offsets from -12 to +14 fit in a byte, so the casts leave them unchanged.
                utc.append((int) (byte) ((byte) Math.ceil(min) + 100));
                StringBuilder rom = utc.append("&rom=");
                rom.append(DeviceUtils.getRomName());
                StringBuilder rom_ver = rom.append("&rom_ver=");
                rom_ver.append(DeviceUtils.getRomVersion()) ;
                StringBuilder host_ver = rom_ver.append("&host_ver=");
                host_ver.append(0);
                StringBuilder plugin_vers = host_ver.append("&plugin_vers=");
                plugin_vers.append(0);
                StringBuilder built_chnelid = plugin_vers.append("&built_chnelid=");
                built_chnelid.append(0);
                StringBuilder iid = built_chnelid.append("&iid=");
                iid.append(0);
                StringBuilder account = iid.append("&accountid=");
                account.append(0);
                StringBuilder utime = account.append("&uptime=");
                // Upload time in whole seconds since the epoch.
                utime.append(Long.toString(System.currentTimeMillis()/1000)); 
        return utime.toString();

    }

}
