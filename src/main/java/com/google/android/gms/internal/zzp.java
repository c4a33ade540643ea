/*
 * Subclass of zzr that adds no state and only passes its constructors through.
 */
package com.google.android.gms.internal;

import com.android.volley.NetworkResponse;

public class zzp extends zzr {
    public zzp() {
    }

    public zzp(NetworkResponse errors) {
        super(errors);
    }
}
