/*
 * Tracks which screen is current for measurement. o gives each Activity a cached l holding its
 * short class name and an instance id taken from the bux counter, which zl seeds. a(Activity, l)
 * asks every registered callback; if none returns false, it records the new screen in bus, moves
 * the previous one to but and stamps buu. It then posts a j task through zD().r, and that task
 * publishes the screen into bur. The static a copies screen fields into an event Bundle unless
 * "_sc" is already present.
 */
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

// 跟踪当前屏幕并通知屏幕切换
public final class i extends c {

    /**
     * Callbacks consulted on each screen change; the copy-on-write list lets a(Activity, l)
     * iterate while callbacks are added or removed.
     */
    public final CopyOnWriteArrayList<com.google.android.gms.measurement.b> buw = new CopyOnWriteArrayList<>();

    //当前屏幕信息
    protected l bur;
    //最近一次切换到的屏幕信息
    com.google.android.gms.measurement.d bus;
    // 上则屏幕信息
    com.google.android.gms.measurement.d but;
    // 屏幕切换的时间
    long buu;

    /**
     * Counter of screen instance ids, seeded by zl and advanced by o.
     */
    private final AtomicLong bux = new AtomicLong(0);

    /**
     * Per-Activity cache, so repeated o calls for one Activity return the same l and id.
     */
    final Map<Activity, l> buv = new android.support.v4.c.a<>();

    // 最近设置的屏幕名
    private String buy;

    public i(bu measurement) {
        super(measurement);
    }

    public static void a(
            com.google.android.gms.measurement.d measurementParams, Bundle extras) {
        if ((extras != null) && (measurementParams != null)) {
            // An existing "_sc" means the caller already set screen fields, so none are
            // overwritten; "_sn" is written only for a non-null name.
            if (!extras.containsKey("_sc")) {
                if (measurementParams.bto != null) {
                    extras.putString("_sn", measurementParams.bto);
                }
                extras.putString("_sc", measurementParams.btp);
                extras.putLong("_si", measurementParams.btq);
            }
        }
    }

    // packageName.className
    private static String eS(String s) {
        int index = 36;
        String[] arrays = s.split("\\.");
        String lastName;
        // For "com.example.MainActivity" the last segment "MainActivity" is returned; a
        // 40-character last segment is cut to its first 36.
        if (arrays.length == 0) {
            lastName = s.substring(0, index);
        } else {
            // 最后的类名
            lastName = arrays[(-1 + arrays.length)];
            // 不大于36, 如长于36, 则取前36个长度
            int len = lastName.length();
            if (len > index)
                lastName = lastName.substring(0, index);
        }
        return lastName;
    }

    // 通知屏幕切换
    final void a(Activity activity, l screenInfo_new) {
        // The previous screen is bus, or but if the last switch was under 1000 ms ago by elapsed
        // realtime.
        com.google.android.gms.measurement.d old = null;
        if (bus != null) {
            old = bus;
        } else if ((but != null) && (Math.abs(super.zx().elapsedRealtime() - buu) < 1000L)) {
            old = but;
        }
        if (old != null) {
            new com.google.android.gms.measurement.d(old);
        }

        // The result ANDs every callback's yR; a callback that throws is logged and does not veto
        // the change.
        boolean onScreenChangeCallbackResult = true;
        try {
            // 各回调均返回true才继续
            for (com.google.android.gms.measurement.b screenChangeCallback : buw) {
                try {
                    onScreenChangeCallbackResult &= screenChangeCallback.yR();
                } catch (Exception e) {
                    super.zE().bwB.g("onScreenChangeCallback threw exception", e);
                }
            }
        } catch (Exception e) {
            super.zE().bwB.g("onScreenChangeCallback loop threw exception", e);
        }

        //未设置屏幕类名时取Activity的短类名
        if (onScreenChangeCallbackResult)
        {
            // Fills the caller's object with the Activity's short name only when no class was
            // given, before it is copied.
            if (screenInfo_new.btp == null) {
                screenInfo_new.btp = eS(activity.getClass().getCanonicalName());
            }
            l screenNew = new l(screenInfo_new);
            // but and buu are set before bus is replaced; the 1000 ms fallback above depends on
            // that order.
            but = bus;
            // 切换屏幕时间
            buu = super.zx().elapsedRealtime();
            bus = screenNew;
            // bur is assigned inside j, not here.
            super.zD().r(new j(this, screenNew));
        }
    }

    public final void a(String screenName, com.google.android.gms.measurement.d screenInfo) {
        super.zq();
        // A different name arriving with a null screenInfo leaves buy unchanged once a name is
        // set.
        if ((this.buy == null) || (this.buy.equals(screenName)) || (screenInfo != null))
            this.buy = screenName;
    }

    final l o(Activity activity) {
        com.google.android.gms.common.internal.b.ac(activity);
        l screenInfo = buv.get(activity);
        if (screenInfo == null) {
            String activityName = eS(activity.getClass().getCanonicalName());
            // If the counter returned 0 (zl's fallback seed), it is put back to 0 and a random id
            // is drawn, so every later screen also gets a random id. Otherwise, a wrap to 0 is
            // bumped to 1; for example, returning -1 leaves 0, which becomes 1.
            long id = bux.getAndIncrement();
            if (id == 0) {
                // 计数器原为0: 重置回0, 并改用随机数作为id
                bux.compareAndSet(1L, 0L);
                long val = System.nanoTime() ^ super.zx().currentTimeMillis();
                id = new Random(val).nextLong();
            }
            else {
                // 计数器溢出到0时跳到1
                bux.compareAndSet(0L, 1L);
            }
            screenInfo = new l(activityName, id);
            buv.put(activity, screenInfo);
        }
        return screenInfo;
    }

    public final l zH() {
        zk();
        super.zq();
        // Null until a j task has run, and again after k clears it.
        return this.bur;
    }

    @Override
    protected final void zl() {
        SecureRandom random = new SecureRandom();
        long secureValue = random.nextLong();
        // The seed is redrawn once if it is 0 or 1; a second 0 or 1 seeds 0, which switches o to
        // random ids.
        if ((secureValue == 0) || (secureValue == 1)) {
            secureValue = random.nextLong();
            if ((secureValue == 0) || (secureValue == 1)) {
                super.zE().bwD.log("ScreenService falling back to Random for screen instance id");
                secureValue = 0;
            }
        }
        bux.set(secureValue);
    }
}
