/*
 * The two ways a card can be shown: normal or full screen.
 */
package com.elderix.sdk.ui.view.card;

public enum CardDisplayMode {
  NORMAL,
  FULL_SCREEN;
}
