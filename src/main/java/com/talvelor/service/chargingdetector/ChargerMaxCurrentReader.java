/*
 * Finds the maximum current offered by whichever power supply is online. The constructor lists
 * /sys/class/power_supply once and marks entries that have both a current_max and an online file
 * as valid; each getChargerMaxCurrent call rereads only those entries. The first valid entry that
 * is online and has a nonzero scaled current_max supplies the result, and -1 means none did.
 * Access goes through the synchronized getInstance, which builds the single instance on first use.
 */
package com.talvelor.service.chargingdetector;

import android.util.Log;

import com.talvelor.service.chargingdetector.chargemaster.ChargeMasterHelper;

import java.io.File;
import java.util.Scanner;

/**
 * Utility to read max current
 */
public final class ChargerMaxCurrentReader {
    private String[] sourceNames;
    /**
     * Indexed in parallel with sourceNames and filled once by scanSources.
     */
    private boolean[] sourceValid;
    private int validCount = 0;

    private ChargerMaxCurrentReader() {
        scanSources(); 
        // This first read only produces log output; its result is discarded.
        getChargerMaxCurrent();
    }

    public static synchronized ChargerMaxCurrentReader getInstance() {
        if (null == instance) {
            instance = new ChargerMaxCurrentReader();
        }
        
        return instance;
    }
    
    private int scanSources() {
        int count = 0;
        File file = new File(POWER_SUPPLY_PATH);
        // list returns null when the directory is missing or unreadable; sourceNames then stays
        // null and every getChargerMaxCurrent call returns -1.
        sourceNames = file.list();
        
        if (null != sourceNames) {
            sourceValid = new boolean[sourceNames.length];
            count = 0;
            int index = 0;

            for (String source : sourceNames) {
                File maxFile = new File(POWER_SUPPLY_PATH + sourceNames[index] + "/current_max");
                File onlineFile = new File(POWER_SUPPLY_PATH + sourceNames[index] + "/online");
                
                // Both files must exist at scan time; entries that gain them later are never
                // considered.
                if (maxFile.exists() && onlineFile.exists()) {
                    sourceValid[index] = true;
                    ++count;
                }
                else {
                    sourceValid[index] = false;
                }
                
                Log.i(TAG, "src[" + index + "]:" + source + "," + sourceValid[index]);
                ChargeMasterHelper.getLogger();
                ++index;
            }

            validCount = count;
        }

        return count;
    }

    public final int getChargerMaxCurrent() {
        int ret;

        if (null == sourceNames) {
            ret = -1;
        }
        else {
            ret = -1;
            int validIndex = -1;
            int index = 0;
            
            for (String source : sourceNames) {
                if (sourceValid[index]) {
                    File maxFile = new File(POWER_SUPPLY_PATH + sourceNames[index] + "/current_max");
                    File onlineFile = new File(POWER_SUPPLY_PATH + sourceNames[index] + "/online");
                    
                    // Files that have gone away since the scan are skipped without raising an
                    // exception.
                    if (maxFile.exists() && onlineFile.exists()) {
                        try {
                            Scanner maxScanner = new Scanner(maxFile);
                            // nextInt throws on non-numeric content; the catch logs it and moves
                            // on to the next source with ret unchanged.
                            int current = maxScanner.nextInt();
                            maxScanner.close();
                            
                            Scanner onlineScanner = new Scanner(onlineFile);
                            int online = onlineScanner.nextInt();
                            onlineScanner.close();
                            
                            // The -1 == ret test lets the first qualifying source win while later
                            // sources are still read and logged. Example: ac with online 0 is
                            // skipped, then usb with online 1 and current_max 500000 is scaled to
                            // 500 and returned.
                            if ((0 != online) && (-1 == ret)) {
                                if (current >= 100000) {
                                    current = current / 1000;
                                }

                                // A zero reading does not count, so the search goes on to the next
                                // source.
                                if (0 != current) {
                                    ret = current;
                                    validIndex = index;                                    
                                }
                            }
                            
                            Log.i(TAG, "current_max[" + index + "/" + sourceNames[index] + "] = (" + online + "," + current + ")");
                        }
                        catch (Exception e) {
                            Log.e(TAG, "[getChargerMaxCurrent] Failed to scan: " + e.getMessage(), e);
                        }
                    }
                }
                
                ++index;
            }
            
            // validIndex records which source supplied ret and is used only for this log line.
            if (-1 != validIndex) {
                Log.i(TAG, "current_max = " + ret + " from " + sourceNames[validIndex]);
                ChargeMasterHelper.getLogger();
            }
            else {
                Log.i(TAG, "cannot find valid source. current_max = " + ret);
                ChargeMasterHelper.getLogger();
            }
        }
        
        return ret;        
    }

    private static ChargerMaxCurrentReader instance = null;

    private static final String POWER_SUPPLY_PATH = "/sys/class/power_supply/";
    private static final String TAG = "ChargerMaxCurrentReader";
}
