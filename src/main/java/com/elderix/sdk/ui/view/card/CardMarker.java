/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.elderix.sdk.ui.view.card;

public interface CardMarker {}
