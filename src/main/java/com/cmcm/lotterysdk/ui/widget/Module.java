/*
 * Indexes the bits of enabledModules; MAX only marks the bit count.
 */
package com.cmcm.lotterysdk.ui.widget;

enum Module {
    RAY,
    LIGHT,
    OUTSIDE,
    SECTOR,
    CENTER,
    POINTER,
    MAX
}
