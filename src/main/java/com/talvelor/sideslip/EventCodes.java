/*
 * Holds a mutable static animation duration and two membership tests over fixed event codes; a
 * code may be in neither set.
 */
package com.talvelor.sideslip;

public final class EventCodes {
    public static int animDuration = 250;

    public static boolean isTypeOneEvent(int event) {
        return event == 1022 || event == 1020 || event == 1023 || event == 1021 || event == 1026 || event == 1027 || event == 1028 || event == 1029;
    }

    public static boolean isTypeTwoEvent(int event) {
        return event == 1016 || event == 1024 || event == 1012 || event == 1035;
    }
}
