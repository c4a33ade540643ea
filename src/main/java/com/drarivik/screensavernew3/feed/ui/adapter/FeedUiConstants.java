/*
 * Declares an empty package-private final class with no members.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

final class FeedUiConstants {
}
