/*
 * Inspects build fields and system properties to tell which vendor ROM and CPU the device runs,
 * and reads this app's version code. detectRom probes a fixed sequence of vendor-specific
 * properties and packs the first one found into a RomInfo. getRomName and getRomVersion expose
 * that RomInfo's name and version, and each re-runs the whole probe on every call.
 */
package com.alterel.util;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;

import java.util.Arrays;
import java.util.HashSet;

public final class DeviceUtils {
    static {
        Build.MODEL.toLowerCase();
        Build.MANUFACTURER.toLowerCase();
        new HashSet<>(Arrays.asList(new String[]{"huawei nxt-al10", "huawei nxt-l29", "nxt-dl00", "nxt-cl00", "nxt-tl00"}));
    }

    /**
     * Returns true as soon as any of five Build fields matches a marker: DISPLAY in upper case by
     * substring, MODEL, DEVICE and PRODUCT by substring, and MANUFACTURER by case-insensitive
     * equality.
     */
    public static boolean isMiui() {
        String str = null;
        try {
            // NoSuchFieldError is caught around field reads, so a missing Build field leaves str
            // null and the next check runs.
            str = Build.DISPLAY;
        } catch (NoSuchFieldError noSuchFieldError) {
            noSuchFieldError.printStackTrace();
        }
        if (str != null && str.toUpperCase().contains("MIUI")) {
            return true;
        }
        str = Build.MODEL;
        if (str != null && str.contains("MI-ONE")) {
            return true;
        }
        try {
            str = Build.DEVICE;
            if (str != null && str.contains("mione")) {
                return true;
            }
        } catch (NoSuchFieldError e) {
        }
        str = Build.MANUFACTURER;
        if (str != null && str.equalsIgnoreCase("Xiaomi")) {
            return true;
        }
        str = Build.PRODUCT;
        return str != null && str.contains("mione");
    }

    public static int getVersionCode(Context context) {
        int i = -1;
        // The ComponentName only serves to obtain the context's package name; any failure,
        // including an unknown package, returns -1.
        ComponentName componentName = new ComponentName(context, context.getClass());
        try {
            i = context.getPackageManager().getPackageInfo(componentName.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return i;
    }

    private static RomInfo detectRom() {
        RomInfo romInfo;
        // Each property defaults to UNKNOWN. A null or UNKNOWN value moves on to the next key, and
        // the first real value is returned under its fixed label, with the property value as the
        // version.
        String str = SystemProperties.get("ro.miui.ui.version.name", "UNKNOWN");
        if (str == null || str.equals("UNKNOWN")) {
            str = SystemProperties.get("ro.build.version.emui", "UNKNOWN");
            if (str == null || str.equals("UNKNOWN")) {
                str = SystemProperties.get("ro.build.version.opporom", "UNKNOWN");
                if (str == null || str.equals("UNKNOWN")) {
                    str = SystemProperties.get("ro.yunos.version", "UNKNOWN");
                    if (str == null || str.equals("UNKNOWN")) {
                        str = SystemProperties.get("ro.vivo.os.build.display.id", "UNKNOWN");
                        if (str == null || str.equals("UNKNOWN")) {
                            str = SystemProperties.get("ro.letv.release.version", "UNKNOWN");
                            if (str == null || str.equals("UNKNOWN")) {
                                str = SystemProperties.get("ro.coolpad.ui.theme", "UNKNOWN");
                                if (str == null || str.equals("UNKNOWN")) {
                                    str = SystemProperties.get("ro.build.nubia.rom.code", "UNKNOWN");
                                    if (str == null || str.equals("UNKNOWN")) {
                                        // Last resort is the generic display id: if it contains
                                        // one of two marker words, that word's label is returned
                                        // with the display id as the version.
                                        str = SystemProperties.get("ro.build.display.id", "UNKNOWN");
                                        if (str != null && !str.equals("UNKNOWN")) {
                                            String displayId = str.toLowerCase();
                                            if (displayId.contains("amigo")) {
                                                return new RomInfo("GiONEE", str);
                                            }
                                            if (displayId.contains("flyme")) {
                                                return new RomInfo("Flyme", str);
                                            }
                                        }
                                        String fingerprint = "";
                                        try {
                                            // A fingerprint containing the marker also returns
                                            // that label; if reading it throws, fingerprint stays
                                            // empty.
                                            fingerprint = Build.FINGERPRINT.toLowerCase();
                                            if (fingerprint.contains("flyme")) {
                                                return new RomInfo("FLYME", str);
                                            }
                                        } catch (Exception e) {
                                        }
                                        // With a non-empty fingerprint the name is the text before
                                        // the first slash, so brand/product/device gives brand,
                                        // paired with the incremental build version, which may
                                        // itself be UNKNOWN. Without a slash or without a
                                        // fingerprint, the display id (possibly UNKNOWN) becomes
                                        // the name and the version is empty.
                                        if (!fingerprint.equals("")) {
                                            int indexOf = fingerprint.indexOf("/");
                                            if (indexOf == -1) {
                                                romInfo = new RomInfo(str, "");
                                            } else {
                                                String brand = fingerprint.substring(0, indexOf);
                                                String incremental = SystemProperties.get("ro.build.version.incremental", "UNKNOWN");
                                                romInfo = new RomInfo(brand, incremental);
                                            }
                                        } else {
                                            romInfo = new RomInfo(str, "");
                                        }
                                    } else {
                                        romInfo = new RomInfo("nubia", str);
                                    }
                                } else {
                                    romInfo = new RomInfo("Coolpad", str);
                                }
                            } else {
                                romInfo = new RomInfo("letv", str);
                            }
                        } else {
                            romInfo = new RomInfo("VIVO", str);
                        }
                    } else {
                        romInfo = new RomInfo("YunOS", str);
                    }
                } else {
                    romInfo = new RomInfo("OPPO", str);
                }
            } else {
                romInfo = new RomInfo("EMUI", str);
            }
        } else {
            romInfo = new RomInfo("MIUI", str);
        }
        return romInfo;
    }

    public static String getRomName() {
        // Runs the full property probe each call, so reading both name and version costs two
        // probes.
        String str = detectRom().romName;
        return str != null ? str : "";
    }

    public static String getRomVersion() {
        String str = detectRom().romVersion;
        return str != null ? str : "";
    }

    public static boolean isX86() {
        // Exact match on the primary ABI string, so x86_64 and every other ABI return false.
        return android.os.Build.CPU_ABI.equals("x86");
    }
}
