/*
 * Empty type used for the refresh layout's refreshListener; FeedView implements it.
 */
package com.drarivik.screensavernew3.feed.widget;

public interface SwipeRefreshCallback {

}
