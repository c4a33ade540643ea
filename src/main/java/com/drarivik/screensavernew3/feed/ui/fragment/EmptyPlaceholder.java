/*
 * A final class with no fields, methods or behaviour.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

public final class EmptyPlaceholder {
}
