/*
 * Declares an empty package-private final class with only a public no-argument constructor and no
 * state.
 */
package com.drarivik.screensavernew.business;

final class DefaultHolder {

    public DefaultHolder() {
    }
}
