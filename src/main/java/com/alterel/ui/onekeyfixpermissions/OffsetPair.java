/*
 * Mutable pair of integer x and y offsets held in public fields.
 */
package com.alterel.ui.onekeyfixpermissions;

final class OffsetPair {
    public int offsetX;
    public int offsetY;
}
