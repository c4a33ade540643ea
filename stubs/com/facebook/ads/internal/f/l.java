/*
 * Stand-in for Audience Network's kinds of report (not served); the crash handler files its reports
 * as f_3.
 */
package com.facebook.ads.internal.f;

public enum l {
    f_3
}
