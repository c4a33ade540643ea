/*
 * Keeps a cross-process registry of which process holds each named event, stored as strings in a
 * private SharedPreferences file named after the package plus "_event". Only update does any work:
 * its "type" value picks register, unregister or query. It returns 240 when the event is free, 241
 * when another live process holds it, and 243 when an unregister is refused. Register stores "pid"
 * or "pid&pname" under the event key, and query checks that holder against the running processes.
 * The other provider methods return null or 0.
 */
package com.drarivik.screensavernew.util;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class EventProvider extends ContentProvider {
    private static final String TYPE = "type";
    private static final String EVENT = "event";
    private static final String PID = "pid";
    private static final String PNAME = "pname";
    private static final int UPDATE_VALUE = 240;
    private static final int UPDATE_VALUE_PID_EXIST = 241;
    private static final int UPDATE_VALUE_CLEAR_FAILED = 243;
    private static final int REGISTER_ACTION = 1;
    private static final int UNREGISTER_ACTION = 2;
    private static final int QUERY_ACTION = 3;

    static {
        Uri.parse("content://com.drarivik.kbackup.eventprovider");
        new Object();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        Context context = getContext();
        // Unboxing a missing "type" throws NullPointerException, so callers must always supply it.
        int type = values.getAsInteger(TYPE);
        SharedPreferences preference = context.getSharedPreferences(
                context.getPackageName() + "_event", Context.MODE_PRIVATE);
        if (type == REGISTER_ACTION) {
            String pname = values.getAsString(PNAME);
            // The value is the pid alone or pid&pname, so pid 1234 with pname app:svc is stored as
            // "1234&app:svc", replacing any earlier holder without a check.
            StringBuilder pidAndPname = new StringBuilder(values.getAsString(PID));
            if (!TextUtils.isEmpty(pname)) {
                pidAndPname.append("&" + pname);
            }
            preference.edit()
                    .putString(values.getAsString(EVENT), pidAndPname.toString()).commit();
        } else if (type == UNREGISTER_ACTION) {
            String result = preference.getString(values.getAsString(EVENT), "");
            // isDigitsOnly is true for "", so an event that was never registered or has been
            // cleared takes this branch and returns 243 unless the given pid is also empty.
            if (TextUtils.isDigitsOnly(result)) {
                if (!result.equalsIgnoreCase(values.getAsString(PID))) {
                    return UPDATE_VALUE_CLEAR_FAILED;
                } else {
                    // Clearing writes "" rather than removing the key, and later reads treat that
                    // the same as an absent entry.
                    preference.edit()
                            .putString(values.getAsString(EVENT), "").commit();
                }
            } else {
                // A stored "1234&app:svc" splits into pid and name, and both must match the
                // request, ignoring case, before the entry is cleared.
                String[] results = result.split("&");
                if (results == null || results.length < 2
                        || !results[0].equalsIgnoreCase(values.getAsString(PID))
                        || !results[1].equalsIgnoreCase(values.getAsString(PNAME))) {
                    return UPDATE_VALUE_CLEAR_FAILED;
                } else {
                    preference.edit()
                            .putString(values.getAsString(EVENT), "").commit();
                }
            }
        } else if (type == QUERY_ACTION) {
            String result = preference.getString(values.getAsString(EVENT), "");
            if (TextUtils.isDigitsOnly(result)) {
                // An empty entry or pid 0 means there is no holder, so the event is reported free.
                if (TextUtils.isEmpty(result) || Integer.parseInt(result) == 0) {
                    return UPDATE_VALUE;
                }
                // A pid-only entry counts as held only if that pid belongs to a running process
                // other than this one.
                if (isPidRunning(result)) {
                    return UPDATE_VALUE_PID_EXIST;
                } else {
                    return UPDATE_VALUE;
                }
            } else {
                String[] results = result.split("&");
                // A non-numeric value without '&' cannot name a holder and is treated as free.
                if (results == null || results.length < 2) {
                    return UPDATE_VALUE;
                } else {
                    if (isOtherProcessRunning(results[0], results[1])) {
                        return UPDATE_VALUE_PID_EXIST;
                    } else {
                        return UPDATE_VALUE;
                    }
                }
            }
        }
        // Register, and any unknown type, end here with 240.
        return UPDATE_VALUE;
    }

    /**
     * The pid of the process hosting this provider counts as not running, so an entry naming that
     * process reads as free.
     */
    private boolean isPidRunning(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return false;
        }
        if (!TextUtils.isDigitsOnly(pid)) {
            return false;
        }
        if (String.valueOf(android.os.Process.myPid()).equalsIgnoreCase(pid)) {
            return false;
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.pid == Integer.parseInt(pid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches pid and process name together, so a reused pid that now belongs to a differently
     * named process does not count as a holder.
     */
    private boolean isOtherProcessRunning(String pid, String pname) {
        if (TextUtils.isEmpty(pname) || TextUtils.isEmpty(pid)) {
            return false;
        }
        String mPid = String.valueOf(android.os.Process.myPid());
        Context context = getContext();
        int myPid = android.os.Process.myPid();
        String selfPname = "";
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            // Finds this process's own name in the running list; if it is absent, selfPname stays
            // empty and the self check below cannot match.
            if (appProcess.pid == myPid) {
                selfPname = appProcess.processName;
                break;
            }
        }
        // An entry that names this very process is not treated as another holder.
        if (mPid.equalsIgnoreCase(pid) && selfPname.equalsIgnoreCase(pname)) {
            return false;
        }
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infoList) {
            if (info.pid == Integer.parseInt(pid) && info.processName.equalsIgnoreCase(pname)) {
                return true;
            }
        }
        return false;
    }


}
