/*
 * Opens the settings screen for one permission and reports the outcome through the callback.
 */
package com.alterel.permission.checker;

import com.alterel.permission.PermissionCallback;
import com.alterel.permission.TipInfo;

public interface Checker {

    void check(TipInfo info, PermissionCallback callback);

}
