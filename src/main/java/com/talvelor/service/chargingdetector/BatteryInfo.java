/*
 * Reads battery state from two sources: the sticky battery-changed Intent kept in the static
 * batteryIntent field, and files under /sys/class/power_supply. The singleton's constructor looks
 * up a current file and a current_max file once, and the instance methods read those paths later.
 * The static getters read only batteryIntent and return fixed defaults while it is null, so
 * callers assign batteryIntent = getBatteryIntent() before reading, as DetectorHandler does.
 * getMaxCurrent asks ChargerMaxCurrentReader first and falls back to the cached current_max file.
 */
package com.talvelor.service.chargingdetector;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;

import com.ixvatra.security.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BatteryInfo {

    /**
     * Sentinel that getMaxCurrent returns when the device is not plugged in or no reading
     * succeeds; callers compare against it before using the value.
     */
    public static final int ERROR_CURRENT_VALUE = -1;

    private static BatteryInfo instance;

    /**
     * Taken from AppContext when the field is initialized; the constructor uses the passed context
     * only when this is null.
     */
    private Context mContext = AppContext.getContext();

    /**
     * Starts as a directory; findCurrentFile may replace it with a matching power_supply entry and
     * then append the matched file name, so after construction it holds either a directory or a
     * file path.
     */
    private String currentPath = "/sys/class/power_supply/battery/";
    /**
     * Stays empty until scanForMaxCurrent finds a current_max file; getMaxCurrent reads it only as
     * a fallback.
     */
    private String maxCurrentPath = "";
    /**
     * Substrings tried in array order against the entries of currentPath; the first name with any
     * matching entry wins.
     */
    private static final String[] currentFileNames = {
            "current_now",
            "batt_current",
            "Current",

    };

    private boolean currentFileFound = false;

    /**
     * Static and sticky: once getCurrentNow sees a negative reading on AC power this stays true
     * for the life of the process, and every later reading is negated.
     */
    private static boolean currentInverted = false;

    private BatteryInfo(Context appc) {
        if (mContext == null) {
            mContext = appc.getApplicationContext();
        }
        // Both scans run once per process because the singleton is built once, so power_supply
        // entries that appear later are never picked up.
        findCurrentFile();
        findMaxCurrentFile();
    }

    /**
     * Checks if the current implementation of the singleton is null.
     * If it is, it creates a new object and assigns it to the current Singleton object the ensure a single instance is always returned.
     */
    public static BatteryInfo getInstance(Context appc) {
        if (instance == null){
            /*
             * This is the only place where the singleton is instantiated and
             * it is enclosed by the synchronized keyword on the Class object to ensure that multi-threaded
             * implementation do not interfere with each other to create
             * multiple instances of the same singleton class.
            */
            synchronized (BatteryInfo.class){
                if (instance == null){
                    // The Context from the first call is the one kept; later calls ignore their
                    // appc argument.
                    instance = new BatteryInfo(appc);
                }
            }
        }
        /* returns the only instance of the battery utility class */
        return instance;
    }

    private void findCurrentFile() {
        File dir = new File("/sys/class/power_supply/");
        File floder[] = dir.listFiles();
        if (floder != null) {
            for (File fl : floder) {
                if (fl == null) {
                    continue;
                }
                // Case-sensitive substring match on the entry name; the first hit becomes the
                // directory, written without a trailing slash, which is why a "/" is added when
                // the file name is appended.
                if (fl.getName().indexOf("Battery") != -1
                        || fl.getName().indexOf("bq27520") != -1) {
                    currentPath = "/sys/class/power_supply/" + fl.getName();
                    break;
                }
            }
        }

        dir = new File(currentPath);
        floder = dir.listFiles();
        // Name priority beats directory order: if an entry for current_now and one for
        // batt_current both exist, current_now is chosen because it comes first in
        // currentFileNames.
        for (String name : currentFileNames) {
            if (name == null) {
                continue;
            }
            if (floder != null) {
                for (File fl : floder) {
                    if (fl == null) {
                        continue;
                    }
                    if (fl.getName().indexOf(name) != -1) {
                        Log.d("BatteryInfoUtil", "battery current name:" + fl);
                        currentPath = currentPath + "/" + fl.getName();
                        currentFileFound = true;
                        break;
                    }
                }
            }
            // Stops after the first name that matched; if none matched, currentPath stays a
            // directory and currentFileFound stays false.
            if (currentFileFound) {
                return;
            }
        }
    }

    private void findMaxCurrentFile() {
        File dir = new File("/sys/class/power_supply/");
        final File floder[] = dir.listFiles();
        if (floder == null) {
            return;
        }
        // Ends at the first power_supply entry that holds a current_max file, in whatever order
        // listFiles returns.
        for (final File fl : floder) {
            if (scanForMaxCurrent(fl)) {
                break;
            }
        }
    }

    private boolean scanForMaxCurrent(final File fl) {
        boolean rc = false;
        // listFiles returns null for entries that are not directories or cannot be read, and such
        // entries count as no match.
        final File subfloder[] = fl.listFiles();
        if (subfloder == null) {
            return rc;
        }
        for (final File subfl : subfloder) {
            if (subfl.isDirectory()) {
                continue;
            }
            // Substring match on regular entries only, so the first file whose name contains
            // current_max is taken.
            if (subfl.getName().indexOf("current_max") != -1) {
                maxCurrentPath = subfl.getPath();
                rc = true;
                Log.d("BatteryInfoUtil", "current Max current:"+maxCurrentPath);
                break;
            }
        }
        return rc;
    }

    /** 电池当前状态的 Intent 对象 */
    public static Intent batteryIntent = null;

    /** 获取电池当前状态的 Intent 对象(非阻塞方法) */
    public static Intent getBatteryIntent() {

        Intent intent = null;
        IntentFilter filter = new IntentFilter (Intent.ACTION_BATTERY_CHANGED);
        try {
            // Registering a null receiver returns the current sticky ACTION_BATTERY_CHANGED Intent
            // without registering anything; if the call throws, null is returned and every static
            // getter falls back to its default.
            intent = AppContext.getContext().registerReceiver(null, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**检查充电状态(需要Intent对象提供数据)*/
    public static int getStatus() {
        int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
        if (batteryIntent != null) {
            status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
        return status;
    }

    /** 获取电池当前电量信息(Intent非阻塞方法) */
    public static int getLevel() {
        int level = 0;
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }
        return level;
    }

    /**
     * 获取电池当前温度信息
     * unit: ℃ (Intent 中以 0.1℃ 为单位)
     */
    public static float getTemperature() {
        float temperature = 25;
        if (batteryIntent != null) {
            // The extra is in tenths of a degree: 312 becomes 31.2, and the missing-extra default
            // of 250 gives 25.0.
            temperature = (batteryIntent.getIntExtra (BatteryManager.EXTRA_TEMPERATURE, 250)) / 10f;
        }
        return temperature;
    }

    /** 获取电池充电类型(Intent非阻塞方法) */
    public static int getPlugged() {
        int plugged = 0;
        if (batteryIntent != null) {
            plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        }
        return plugged;
    }

    /** 检查电池健康状态 */
    public static int getHealth() {
        int health = BatteryManager.BATTERY_HEALTH_UNKNOWN;
        if (batteryIntent != null) {
            health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        }
        return health;
    }

    public final synchronized boolean isPlugged() {
        boolean result = false;

        if (batteryIntent != null) {
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

            // Only AC, USB and wireless count as plugged; any other value, including 0 when the
            // device runs on battery, gives false.
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB
                    || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                result = true;
            }
        }

        return result;
    }

    public final  int getBatteryCapacity() {
        double capacity = 1000;
        try {  
            // Uses reflection on the hidden PowerProfile class and reads its "battery.capacity"
            // entry; any failure leaves the default of 1000.
            Object mPowerProfile_  = Class.forName("com.android.internal.os.PowerProfile")  
                    .getConstructor(Context.class).newInstance(mContext);  

            capacity = (Double) Class  
                    .forName("com.android.internal.os.PowerProfile")  
                    .getMethod("getAveragePower", java.lang.String.class)  
                    .invoke(mPowerProfile_, "battery.capacity");  

        } catch (Exception e) {  
            e.printStackTrace();
        }  

        // The cast drops the fraction, so 3000.7 becomes 3000.
        return (int)capacity;
    }

    public final int getRemainingCapacity() {
        // Multiplying before dividing keeps integer precision: 3000 * 57 / 100 = 1710. The level
        // comes from the static batteryIntent, so a null snapshot gives 0.
        return getBatteryCapacity() * getLevel() / 100;
    }

    public final int getCurrentNow() {
        int currentNow = 0;

        try {
            // Tries the fixed path first, then the discovered currentPath; when both fail to read
            // or parse, the result stays 0.
            currentNow = Integer.valueOf(readFile("/sys/class/power_supply/battery/current_now"));
        } catch (Exception e) {
            try {
                currentNow = Integer.valueOf(readFile(currentPath));
            } catch (Exception e1) {
            }
        }

        // Readings larger than 2000 in magnitude are scaled down by 1000, so -1500000 becomes
        // -1500; values within plus or minus 2000 pass through unchanged.
        if (Math.abs(currentNow) > 2000) {
            currentNow = currentNow / 1000;
        }

        // A negative reading while on AC power switches the sign convention for good through the
        // static currentInverted flag.
        if (getPlugged() == BatteryManager.BATTERY_PLUGGED_AC && currentNow < 0) {
            currentInverted = true;
        }

        if (currentInverted) {
            return - currentNow;
        } else {
            return currentNow;
        }
    }

    public final int getMaxCurrent() {
        int ret = ERROR_CURRENT_VALUE;

        // Returns -1 without touching any file when isPlugged reports no AC, USB or wireless
        // source.
        if (!isPlugged()) {
            return ret;
        }

        ret = ChargerMaxCurrentReader.getInstance().getChargerMaxCurrent();

        if (ret == ERROR_CURRENT_VALUE) {
            try {
                // Fallback to the file found at construction; if it cannot be read or parsed, ret
                // stays -1.
                ret = Integer.valueOf(readFile(maxCurrentPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same scaling rule as ChargerMaxCurrentReader: 1500000 becomes 1500, while 99999 is left
        // as it is.
        if (ret >= 100000) {
            ret = ret / 1000;
        }

        return ret;
    }

    /**
     * Returns the file's lines joined together with the line breaks removed, so a one-value sysfs
     * file yields just its number text for Integer.valueOf.
     */
    private static String readFile(String fileName) throws IOException {
        File file = new File(fileName);
        FileInputStream fis = new FileInputStream(file);
        String fileData = readStream(fis);
        fis.close();
        return fileData;
    }

    private static String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = "";
        // readLine drops line terminators, and lines are appended with no separator between them.
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();

        return sb.toString();
    }

}
