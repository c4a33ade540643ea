/*
 * Holds the scan state that UiHandler reads and changes. Requests from this class are posted as
 * messages, so their effect on status, list and listeners happens on the handler's thread.
 */
package com.talvelor.optimize;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

public final class OptimizeManager {

    private static OptimizeManager instance;
    private static final byte[] LOCK = new byte[0];

    public Context mContext;
    Handler handler;
    /**
     * 0 means idle, 1 scanning and 2 results ready, as UiHandler uses it.
     */
    public int scanStatus = 0;
    int optStatus = 0;

    public ArrayList<AppItem> appList = new ArrayList<AppItem>();
    ArrayList<OptimizeListener> listeners = new ArrayList<OptimizeListener>();

    // 默认为7，由开关“cmc_draining_num”控制
    int drainingNum = 7;

    public static OptimizeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new OptimizeManager(context);
                }
            }
        }
        return instance;
    }

    private OptimizeManager(Context context) {
        Log.i("OptimizeManager", "new optimize manager");
        mContext = context.getApplicationContext();
        // Built with the no-argument constructor, so the handler binds to the Looper of whichever
        // thread first calls getInstance; that thread must have a Looper.
        handler = new UiHandler(this);
    }

    public final void addListener(OptimizeListener listener) {
        Message msg = handler.obtainMessage(UiHandler.SCAN);
        msg.obj = listener;
        handler.sendMessage(msg);
    }

    public final void reset() {
        handler.sendEmptyMessage(UiHandler.RESET);
    }

    /*
     * 在下发数值的基础上加上 0~3 的伪随机增量
     */
    public final int getDrainingCount() {
        long time = System.currentTimeMillis();
        if (time > 0) {
            // Adds the time modulo 4, so the result lies between drainingNum and drainingNum+3.
            // With the default 7 and a clock ending in 13 ms, 13 % 4 = 1 gives 8.
            return drainingNum + ((int) (time % 4));
        }
        return drainingNum;
    }

}
