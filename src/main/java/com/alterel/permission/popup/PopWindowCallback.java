/*
 * Operations a popup calls on its manager to show, hide or remove it; PopWindowManager implements
 * them.
 */
package com.alterel.permission.popup;

public interface PopWindowCallback {
    void remove(PopWindow window);

    void show(PopWindow window);

    void hide(PopWindow window);
}
