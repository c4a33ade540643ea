/*
 * Collects one report's worth of request statistics. updateNetworkType classifies the current
 * connection into a small integer code, callers fill the public counters and failure fields, and
 * buildReportAndReset turns everything into a query string and zeroes the fields for the next
 * round. isNetworkAvailable is a separate connectivity probe consulted during classification, so a
 * network that has active info but fails that probe still reports the no-network code.
 */
package com.drarivik.screensavernew.business.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import com.alterel.AppInitializer;

/**
 * 网络状态相关信息，用于上报
 * 
 */
public final class NetworkStats {

    /** 网络类型 */
    private int networkType = 0;
    /** 广告类型 */
    public long adType = 0;

    /** 请求次数 */
    public int requestCount = 0;
    /** 请求结果 */
    public int resultType = 0;
    /** 失败ID */
    public int failedId = 0;
    /** 失败信息 */
    public String failedMsg = "";

    /**
     * 构造函数
     */
    public NetworkStats() {
    }

    /**
     * 更新与网络状态相关的信息
     */
    public final void updateNetworkType() {
        // With no application context the method does nothing and networkType keeps its previous
        // value.
        Context ctx = AppInitializer.getContext();
        if (ctx != null) {
            ConnectivityManager connectivity = (ConnectivityManager) 
                    ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
            // Starts as the no-network code 6 and is overwritten only when active network info
            // exists and isNetworkAvailable agrees, so either check failing reports 6.
            int type = 6; //无网络
            if (activeInfo != null) {
                boolean avail = isNetworkAvailable(ctx);
                if ((activeInfo != null) && avail) {
                    // Codes used here: 1 for Wi-Fi, 2 for the listed 3G subtypes, 3 for the listed
                    // 2G subtypes, and 4 for LTE and for any unlisted subtype or connection type.
                    // For example an HSPA mobile link gives 2, while an Ethernet connection falls
                    // to the outer default and gives 4.
                    switch (activeInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        switch (activeInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT: 
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = 3; //2G
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:        
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA: 
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = 2; //3G
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = 4; //4G
                            break;
                        default:
                            type = 4; //其他
                            break;
                        }
                    }
                        // This break leaves the outer switch; the inner break only leaves the
                        // subtype switch, so without this one the mobile case would fall into the
                        // Wi-Fi case and overwrite the code with 1.
                        break;
                    case ConnectivityManager.TYPE_WIFI: {
                        type = 1; //WIFI
                    }
                        break;
                    default: {
                        type = 4; //其他
                    }
                        break;
                    }
                }
            }
            // Kept until buildReportAndReset reads it and sets it back to 0.
            networkType = type;      
        }
    }
    
    /**
     * 是否有网络连接
     * @param context 上下文
     * @return 有网络连接true；否则false
     */
    private static boolean isNetworkAvailable(final Context context) {
        // Every failure path returns false: a null context, a failing or null service lookup, or
        // an exception while querying.
        if (context == null) {
            return false; //无网络
        }

        ConnectivityManager mgr = null;
        try {
        	mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (final Exception e) {

        }

        if (mgr == null) {
            return false; //无网络
        }

        boolean result = false;
        try {
            // Mobile and Wi-Fi are checked first and accept CONNECTING as well as CONNECTED, so a
            // link still being set up counts as available.
            NetworkInfo ni = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null) {
                State s = ni.getState();
                if (s == State.CONNECTED || s == State.CONNECTING) {
                    return true;
                }
            }

            ni = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni != null) {
                State s = ni.getState();
                if (s == State.CONNECTED || s == State.CONNECTING) {
                    return true;
                }
            }

            // Only when neither mobile nor Wi-Fi matched does the active network decide, and it
            // must then be fully connected.
            final NetworkInfo activeNetwork = mgr.getActiveNetworkInfo();
            if (activeNetwork != null) {
                return activeNetwork.isConnected();
            }
        } catch (final Throwable t) {

        }
        // Reached when no check succeeded or an exception was swallowed; result is never changed,
        // so this returns false.
        return result;
    }

    /**
     * 生成用于上报的参数，并将之前保存的网络状态相关信息重置为初始状态
     * @return 用于上报的参数
     */
    public final String buildReportAndReset() {
        // The timestamp is taken when the report is built, not when the statistics were collected.
        long time = System.currentTimeMillis();
        int type = networkType;
        long aty = adType;
        int rqc = requestCount;
        int rst = resultType;
        int fid = failedId;
        String msg = failedMsg;
        
        // Every field is copied before it is reset, so the returned string reflects the values at
        // the moment of the call while the object starts fresh for the next report.
        networkType = 0;
        adType = 0;
        requestCount = 0;
        resultType = 0;
        failedId = 0;
        failedMsg = "";
        
        // Example just after a reset with networkType later set to 1:
        // network=1&ad_type=0&request_count=0&result_type=0&faild_id=0&failed_msg= with nothing
        // after the last equals sign.
        return "uptime2=" + time + "&network=" + type
                + "&ad_type=" + aty + "&request_count=" + rqc
                + "&result_type=" + rst + "&faild_id=" + fid
                + "&failed_msg=" + msg;
    }
}
