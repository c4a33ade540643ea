/*
 * An empty final class that declares no fields or methods.
 */
package com.alterel.screensave.newscreensaver;

public final class AdUtils {
}
