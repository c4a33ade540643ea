/*
 * A screen record adding the flag buD. The copy constructor duplicates name, class, instance id
 * and buD; the other constructor starts with no name and buD false.
 */
package com.google.android.gms.measurement.internal;

// 屏幕信息
final class l extends com.google.android.gms.measurement.d {
    public boolean buD;

    public l(l screenInfo) {
        this.bto = screenInfo.bto; // 屏幕名
        this.btp = screenInfo.btp; // 屏幕类名
        this.btq = screenInfo.btq; // 屏幕实例id
        this.buD = screenInfo.buD;
    }

    public l(String screenClass, long screenInstanceId) {
        this.bto = null;
        this.btp = screenClass;
        this.btq = screenInstanceId;
        this.buD = false;
    }
}
