/*
 * A single callback fired once a user's remove action is confirmed.
 */
package com.drarivik.screensavernew3.feed.ui.adapter;

/**
 * 跟用户使用行为相关的回调
 */
interface ActionCallback {
    void onRemoveConfirmed();
}
