/*
 * Estimates how much battery time remains at a given charge level. getAvailableTime clamps the
 * level and adds three parts: a table-based time from computeTableTime, a settings-based
 * adjustment from calcSystemTime and a stored extend time. It then clamps the sum to 0..5760 and
 * persists it with the level. calcSystemTime sums bonuses and costs from calcAdjust and
 * calcVolumeTime, each scaled by the level and by applyTimeScale. Static fields keep the last
 * level, a memo of the table time and the base time loaded once from assets. Every path reads
 * BatteryEnvHolder's provider, which must be set first.
 */
package com.drarivik.battery;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class BatteryAvailableTime {
    /**
     * Last level handled by getAvailableTime; -1 means it has not yet been restored from storage.
     */
    private static int lastLevel = -1;
    /**
     * Level and result of the last computeTableTime run, reused only while the level is unchanged
     * and the result is positive.
     */
    private static int cachedLevel = -1;
    private static float cachedAvailableTime = -1;
    private static int timeBySysStatus = -1;
    /**
     * Base time read from assets; 0 marks it as not loaded yet.
     */
    private static float baseTime = 0.0f;
    private static boolean DEBUG = false;
    private static float availableTime = -1;
    /**
     * Weights are times at full charge and are scaled by level/100 in calcAdjust; for example
     * weightWifi 62 gives 31 at level 50.
     */
    private static int weightBrightness = 103;
    private static int weightWifi = 62;
    private static int weightSync = 47;
    private static int weightVibrator = 72;
    private static int weightTimeout = 62;
    /**
     * Brightness time at full brightness (255) and full charge, used by profiles 7 and 10.
     */
    private static int maxBrightness = 156;
    private static int weightDiffBrightness = 128;
    private static int weightBluetooth = 197;
    private static int weightReserved = 0;

    /**
     * Returns the time cost of the ring or notification volume as 50 * cur/max * level/100,
     * truncated and then passed through applyTimeScale; volume 7 of 14 at level 80 gives 50 * 0.5
     * * 0.8 = 20 before scaling.
     */
    private static int calcVolumeTime(AudioManager amgr, ContentResolver resolver, int destBatteryLevel) {
        int time = 0;
        int maxVolume = 0;
        int curVolume = 0;
        try {
            if (BatteryEnvHolder.getProvider().isRingVolumeLinked()) {
                // With ring volume linked but this setting at 0, the setting is set to 1 while the
                // notification stream is read and then put back to 0, so the stored setting ends
                // as it was.
                if (Settings.System.getInt(resolver, "notifications_use_ring_volume", 0) == 0) {
                    Settings.System.putInt(resolver, "notifications_use_ring_volume", 1);
                    curVolume = amgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                    maxVolume = amgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                    Settings.System.putInt(resolver, "notifications_use_ring_volume", 0);
                } else {
                    curVolume = amgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
                    maxVolume = amgr.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
                }
            } else {
                curVolume = amgr.getStreamVolume(AudioManager.STREAM_RING);
                maxVolume = amgr.getStreamMaxVolume(AudioManager.STREAM_RING);
            }
        } catch (NullPointerException e) {
            BatteryLog.logError(false, "AvailableTimeUtil", Log.getStackTraceString(e));
        } catch (IllegalArgumentException e2) {
            BatteryLog.logError(false, "AvailableTimeUtil", Log.getStackTraceString(e2));
        }
        // A zero maximum means nothing was read, so the division is skipped and 0 is returned.
        if (maxVolume != 0) {
            time = (int) ((50 * (((float) curVolume) / maxVolume)) * (((float) destBatteryLevel) / 100.0f));
            BatteryEnvHolder.getProvider().getContext();
            time = applyTimeScale(time);
        }
        return time;
    }

    /**
     * Adds up a settings adjustment in the same units as the table time: each power-saving state
     * adds a bonus from calcAdjust, while brightness and volume subtract a cost, so the result can
     * be negative. Returns 0 when the audio service cannot be obtained.
     */
    private static int calcSystemTime(Context mContext, int destLevel) {
        int time = 0;
        AudioManager amgr = null;
        try {
            amgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        } catch (NullPointerException e) {
        }
        if (amgr != null) {
            ContentResolver resolver = mContext.getContentResolver();
            boolean isWifi = BatteryEnvHolder.getProvider().isWifi();
            boolean isNotificationOn = BatteryEnvHolder.getProvider().isNotificationOn();
            boolean isBluetooth = BatteryEnvHolder.getProvider().isBluetooth();
            boolean isOffline = BatteryEnvHolder.getProvider().isOffline();
            boolean isAutomaticSync = BatteryEnvHolder.getProvider().isAutomaticSync();
            boolean isVibrator = BatteryEnvHolder.getProvider().isVibrator();
            boolean isGPRS = BatteryEnvHolder.getProvider().isGprs();
            int destTimeout = BatteryEnvHolder.getProvider().getScreenTimeout();
            int diffBrightness = calcAdjust(10, destLevel);
            BatteryLog.logDebug(false, "AvailableTimeUtil", "live calculate!!!");
            BatteryLog.logDebug(false, "AvailableTimeUtil", new StringBuilder("isWifi: ").append(isWifi).append(" isBluetooth: ").append(isBluetooth).append(" isOffline: ").append(isOffline).append(" isAutomaticSync: ").append(isAutomaticSync).append(" isVibrator: ").append(isVibrator).append(" isGPRS: ").append(isGPRS).append(" destTimeout: ").append(destTimeout).append(" diffBrightness: ").append(diffBrightness).toString());
            time = 0;
            // Being offline starts the sum from the profile 3 bonus instead of 0.
            if (isOffline) {
                time = 0 + calcAdjust(3, destLevel);
            }
            time -= diffBrightness;
            // A screen timeout of 60000 ms or less earns the timeout bonus.
            if (destTimeout <= 60000) {
                time += calcAdjust(8, destLevel);
            }
            if (!isGPRS) {
                time += calcAdjust(2, destLevel);
            }
            if (!isWifi) {
                time += calcAdjust(1, destLevel);
            }
            if (!isNotificationOn) {
                time += calcAdjust(9, destLevel);
            }
            // Volume counts as a cost, so a louder ringer lowers the estimate.
            time -= calcVolumeTime(amgr, resolver, destLevel);
            if (!isBluetooth) {
                time += calcAdjust(4, destLevel);
            }
            if (!isAutomaticSync) {
                time += calcAdjust(5, destLevel);
            }
            if (!isVibrator) {
                time += calcAdjust(11, destLevel);
            }
        }
        return time;
    }

    /**
     * Turns a profile number into a time. Most profiles scale one weight by destLevel/100 and
     * truncate it, keeping 1 when the result is 1 or less, and unknown profiles give 0; every
     * result then goes through applyTimeScale. Profile 8 at level 50 gives 62 * 50 / 100 = 31,
     * while at level 1 it gives 0.62, which truncates to 0 and so leaves 1.
     */
    private static int calcAdjust(int adjustProfile, int destLevel) {
        int time = 1;
        float weight;
        switch (adjustProfile) {
            case 1:
                weight = (float) weightWifi;
                weight = (weight * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            case 2:
                weight = (float) weightBrightness;
                weight = (weight * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            case 3:
                weight = (float) weightBluetooth;
                weight = (weight * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            case 4:
                weight = (float) weightSync;
                weight = (weight * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            case 5:
                weight = (float) weightVibrator;
                weight = (weight * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            // The weight here is 0, so this profile yields 1 before scaling.
            case 6:
                weight = (0.0f * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            // Time above the minimum brightness: the current and minimum brightness times are each
            // floored at 1, and their difference is used only when it is positive, otherwise 1.
            case 7: {
                int currentBrightness = BatteryEnvHolder.getProvider().getBrightness();
                // Integer math runs first: brightness 255 maps to 156, and the minimum of 77 maps
                // to 156 * 77 / 255 = 47 before the level factor.
                int currentBrightnessTime = (int) ((((float) (currentBrightness * maxBrightness / 255)) * ((float) destLevel)) / 100.0f);
                int minBrightnessTime = (int) ((((float) (maxBrightness * 77 / 255)) * ((float) destLevel)) / 100.0f);
                if (currentBrightnessTime <= 1) {
                    currentBrightnessTime = 1;
                }
                if (minBrightnessTime <= 1) {
                    minBrightnessTime = 1;
                }
                if (currentBrightnessTime - minBrightnessTime > 0) {
                    time = currentBrightnessTime - minBrightnessTime;
                }
                break;
            }
            case 8:
                weight = (float) weightTimeout;
                weight = (weight * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            case 9:
                weight = (float) weightDiffBrightness;
                weight = (weight * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            // Brightness cost: at level 100 and brightness 255 the current time is 156 and the
            // minimum time is 47. With adaptive brightness the minimum time is used (1 if it is 1
            // or less, and one more if it equals the current time); without it the current time
            // replaces it.
            case 10: {
                int currentBrightness = BatteryEnvHolder.getProvider().getBrightness();
                boolean isAdaptiveBrightness = BatteryEnvHolder.getProvider().isAdaptiveBrightness();
                int currentBrightnessTime = (int) ((((float) (currentBrightness * maxBrightness / 255)) * ((float) destLevel)) / 100.0f);
                int minBrightnessTime = (int) ((((float) (maxBrightness * 77 / 255)) * ((float) destLevel)) / 100.0f);
                if (currentBrightnessTime <= 1) {
                    currentBrightnessTime = 1;
                }
                if (minBrightnessTime > 1) {
                    time = minBrightnessTime;
                }
                if (currentBrightnessTime - time == 0) {
                    time++;
                }
                // without adaptive brightness the current brightness time is used
                if (!isAdaptiveBrightness) {
                    time = currentBrightnessTime;
                }
                break;
            }
            case 11:
                // Uses a fixed weight of 50 instead of a field, so level 50 gives 25.
                weight = (50.0f * ((float) destLevel)) / 100.0f;
                if (((int) weight) > 1) {
                    time = (int) weight;
                }
                break;
            default:
                time = 0;
                break;
        }
        return applyTimeScale(time);
    }

    /**
     * Scales a time by 4 / battery scale when scaling is on and the scale is positive: scale 4
     * leaves it as is, scale 2 doubles it and scale 8 halves it, and the product is truncated to
     * int.
     */
    private static int applyTimeScale(int extraTime) {
        if (BatteryEnvHolder.getProvider().isBatteryScaleEnabled()) {
            float timeScale = BatteryEnvHolder.getProvider().getBatteryScale();
            if (timeScale > 0.0f) {
                extraTime = (int) ((4.0f / timeScale) * ((float) extraTime));
            }
        }
        return extraTime;
    }

    /**
     * Returns the estimate, which is also kept in the static availableTime and stored under
     * "battery_available_time".
     */
    public static float getAvailableTime(Context context, int batteryLevel) {
        float availableTime = 0.0f;

        BatteryLog.logDebug(false, "AvailableTimeUtil", "null == targetMode: true");
        if (batteryLevel > 100) {
            batteryLevel = 100;
        }
        if (batteryLevel < 0) {
            batteryLevel = 0;
        }

        BatteryTimeCache configMgr = BatteryTimeCache.getInstance(context);
        // On the first call the last level comes from BatteryTimeCache, which reads "last_level"
        // from storage only if it has not done so yet.
        if (lastLevel == -1) {
            if (BatteryTimeCache.lastLevelStored == -1) {
                BatteryTimeCache.lastLevelStored = BatteryTimeCache.getInt("last_level");
            }
            lastLevel = BatteryTimeCache.lastLevelStored;
        }
        // A level change clears the in-memory extend time, so getExtendTime rereads "extend_time"
        // from storage.
        if (lastLevel != batteryLevel) {
            configMgr.extendTime = 0;
        }
        float mAvailableTimeInXml = computeTableTime(context, batteryLevel);

        BatteryLog.logInfo(false, "AvailableTimeUtil", "mLastLevel:" + lastLevel + "batteryLevel:" + batteryLevel + "/availableTimeInXml:" + mAvailableTimeInXml);

        timeBySysStatus = calcSystemTime(context, batteryLevel);

        BatteryLog.logDebug(false, "AvailableTimeUtil", "mTimeBySysStatus: " + timeBySysStatus);
        float addTimeFromMemCln = configMgr.getExtendTime();
        // For example, a table time of 600, a settings adjustment of -40 and an extend time of 30
        // give 590.
        availableTime = ((mAvailableTimeInXml + ((float) timeBySysStatus)) + addTimeFromMemCln) + 0;
        BatteryLog.logInfo(false, "AvailableTimeUtil", "availableTime: " + availableTime + " batteryLevel: " + batteryLevel + " /timeBySysStatus: " + timeBySysStatus + " /mAddTimeFromMemCln: " + configMgr.getExtendTime());
        float threshHold = 5760.0f;
        // Caps the sum at 5760 and floors it at 0, since the settings adjustment can be negative.
        if (((double) availableTime) > 5760.0d) {
            availableTime = threshHold;
        } else if (((double) availableTime) < 0.0d) {
            availableTime = 0.0f;
        }

        BatteryLog.logInfo(false, "AvailableTimeUtil", "CurrentAviableTime: " + availableTime + " CurrentLevel: " + batteryLevel);

        BatteryAvailableTime.availableTime = availableTime;
        lastLevel = batteryLevel;

        // A failed write is ignored, and the computed value is still kept and returned.
        try {
            BatteryTimeCache.putFloat("battery_available_time", availableTime);
        } catch (Exception e) {
        }

        // Both the static and the stored last level are updated so the next call can see whether
        // the level moved.
        BatteryTimeCache.lastLevelStored = batteryLevel;
        BatteryTimeCache.putInt("last_level", batteryLevel);

        return BatteryAvailableTime.availableTime;
    }

    /**
     * Sums the stored duration of each 10% step up to the given level.
     */
    private static float computeTableTime(Context context, int intendedLevel) {
        if(intendedLevel > 100)
            intendedLevel = 100;
        else if(intendedLevel < 0)
            intendedLevel = 0;

        float rc = 0f;

        // A zero result is not reused, so a level whose table time is 0 is recomputed on every
        // call.
        if(cachedLevel == intendedLevel
                && cachedAvailableTime > 0) {
            rc = cachedAvailableTime;
        } else {
            BatteryTimeCache timeCache = BatteryTimeCache.getInstance(context);

            int count = 9;
            float[] tables = new float[count + 1];

            // calculate 0-10%
            if(BatteryTimeCache.lastLevel >= 10 && timeCache.cachedTotal > 0)
                tables[0] = timeCache.cachedTotal;
            else {
                // With the default base of 1217.68926 each key defaults to about 6.09, about 60.9
                // for all ten.
                float duration = loadBaseTime(timeCache.mContext) / 100 / 2;
                timeCache.cachedTotal = 0f;

                for(int i = count; i >= 0; i--)
                    timeCache.cachedTotal += timeCache.getDuration(i, duration);

                tables[0] = timeCache.cachedTotal;
            }

            // calculate each following 10% step.
            int index = 1;
            // Steps 2 to 10 read the keys duration_10 to duration_90 with a default of 0, which
            // the fallback below replaces.
            for(int i = 10; i <= 90; i += 10) {
                float charged = timeCache.getDuration(i, 0f);
                tables[index] = charged;
                index++;
            }

            int remainder = intendedLevel % 10;
            int multiLevel = intendedLevel / 10;

            // Any non-positive step falls back to base time / 10, halved for the first step; with
            // the default base that is about 121.8, or 60.9 for the first.
            for(int i = 0; i <= count; i++) {
                if(tables[i] <= 0) {
                    tables[i] = loadBaseTime(context) / 10;

                    // the first step counts half.
                    if(i == 0)
                        tables[i] /= 2;
                }
            }

            // Each full step counts as at least 60.
            for(int i = 0; i < multiLevel; i++) {
                tables[i] = tables[i] < 60 ? 60 : tables[i];
                rc += tables[i];
            }

            // Partial step: level 35 adds steps 0, 1 and 2 in full plus half of step 3, and that
            // half is not floored at 60.
            if(remainder != 0) {
                // calculated the residual time.
                float residual =  tables[multiLevel] * (( (float) remainder) / 10);
                rc += residual;
            }
            if(rc > 5760)
                rc = 5760;
            if(rc < 0)
                rc = 0;

            cachedLevel = intendedLevel;
            cachedAvailableTime = rc;
        }

        return rc;
    }

    /**
     * Base time for the device model, read from the assets and cached.
     */
    static float loadBaseTime(Context context) {
        // Once loaded, the value is returned as it is, so the scale factor below is applied only
        // on the first load.
        if(baseTime != 0)
            return baseTime;
        InputStream is = null;
        try {
            // Falls back to the provider's context when no context is passed.
            AssetManager am = context != null ?
                    context.getAssets() :
                    BatteryEnvHolder.getProvider().getContext().getAssets();
            Properties p = new Properties();

            is = am.open("battery_available.properties");
            p.load(is);
            // Looks up the trimmed, upper-cased device model and uses a default when the model is
            // absent; a missing file or an unparsable value takes the catch path with the same
            // default.
            String time = p.getProperty(Build.MODEL.trim().toUpperCase(), "1217.68926");
            baseTime = Float.parseFloat(time);
        } catch (Exception e) {
            baseTime = 1217.68926f;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            } catch (NullPointerException e) {
            }
        }

        if(BatteryEnvHolder.getProvider().isBatteryScaleEnabled()) {
            float batteryTimeScale = BatteryEnvHolder.getProvider().getBatteryScale();
            if(batteryTimeScale > 0) {
                // Multiplies by 16 / scale², so scale 4 leaves the base time unchanged and scale 2
                // multiplies it by 4.
                baseTime *= (16 / (batteryTimeScale * batteryTimeScale));
            }
        }
        return baseTime;
    }

}
