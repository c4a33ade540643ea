/*
 * Empty marker class; DialogParams builds one per instance and discards it.
 */
package com.drarivik.launcher.widget;

final class PrivateConstructorToken {
    PrivateConstructorToken() {
    }
}
