/*
 * Kinds of ad slot. AdSlot defaults to IMAGE, and only VIDEO gets a final progress report on
 * flush.
 */
package com.elderix.sdk.ui.playback;

public enum SlotType {
   VIDEO,
   IMAGE,
   WEBVIEW;

}
