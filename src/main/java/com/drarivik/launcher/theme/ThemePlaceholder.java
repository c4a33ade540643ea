/*
 * Empty final class with no fields or methods.
 */
package com.drarivik.launcher.theme;

public final class ThemePlaceholder {
}
