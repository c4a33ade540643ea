/*
 * Tags a ThemeDetailAdapter page's view with the preview url it loads and its page position.
 */
package com.drarivik.launcher.theme;

final class UrlTag {
    int position;
    String url;
}
