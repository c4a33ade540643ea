package com.drarivik.screensavernew3.feed.ui;

/**
 * Progress state of a WebProgressBar; the bar creates one in each constructor and keeps no
 * reference to it.
 */
final class ProgressTracker {
}
