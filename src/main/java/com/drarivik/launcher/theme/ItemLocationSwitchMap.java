/*
 * Maps each ThemeCommonAdapter.ItemLocation ordinal to a case number: 1 for Left, 2 for Mid and 3
 * for Right, with 0 for any other constant.
 */
package com.drarivik.launcher.theme;

final class ItemLocationSwitchMap {
    static final int[] $SwitchMap$com$drarivik$launcher$theme$ThemeCommonAdapter$ItemLocation;

    static {
        $SwitchMap$com$drarivik$launcher$theme$ThemeCommonAdapter$ItemLocation = new int[ThemeCommonAdapter.ItemLocation.values().length];
        // Catching NoSuchFieldError lets the table still load if one of these constants is absent
        // from the enum at run time.
        try {
            $SwitchMap$com$drarivik$launcher$theme$ThemeCommonAdapter$ItemLocation[ThemeCommonAdapter.ItemLocation.Left.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$drarivik$launcher$theme$ThemeCommonAdapter$ItemLocation[ThemeCommonAdapter.ItemLocation.Mid.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$drarivik$launcher$theme$ThemeCommonAdapter$ItemLocation[ThemeCommonAdapter.ItemLocation.Right.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
