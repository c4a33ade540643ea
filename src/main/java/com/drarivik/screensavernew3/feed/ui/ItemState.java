/*
 * Outcomes of comparing an incoming message against the pending list.
 */
package com.drarivik.screensavernew3.feed.ui;

enum ItemState {
    NO_ITEM,
    NEW_ITEM,
    DUPLICATE_ITEM,
    DUPLICATE_ITEM_UPDATED_TITLE,
    DUPLICATE_ITEM_UPDATED_CONTENT,
    DUPLICATE_ITEM_UPDATED,
}
