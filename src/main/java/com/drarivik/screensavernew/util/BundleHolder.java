/*
 * A mutable wrapper around a single Bundle kept in the public extras field.
 */
package com.drarivik.screensavernew.util;

import android.os.Bundle;

public final class BundleHolder {
    public Bundle extras;
}
