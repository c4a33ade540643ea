/*
 * Empty class with no fields or methods.
 */
package com.drarivik.screensavernew3.feed.ui;

final class Placeholder {
}
