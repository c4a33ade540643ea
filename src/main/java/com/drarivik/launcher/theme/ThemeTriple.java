/*
 * Holds three themes as one row, in package-private fields with no logic of their own.
 */
package com.drarivik.launcher.theme;

/**
 * 3个一组的主题类
 * 
 */
public final class ThemeTriple {
    Theme firstTheme;
    Theme secondTheme;
    Theme thirdTheme;
}
