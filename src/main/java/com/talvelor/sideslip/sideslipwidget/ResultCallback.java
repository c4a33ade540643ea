/*
 * Callback that receives a single untyped result object, which callers must cast.
 */
package com.talvelor.sideslip.sideslipwidget;

public interface ResultCallback {
    void onResult(Object result);

}
