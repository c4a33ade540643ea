/*
 * Receives a checker's result: true when the permission was detected before the timeout, otherwise
 * false.
 */
package com.alterel.permission;

public interface PermissionCallback {

    void onResult(boolean guide);
}
