/*
 * One back-stack slot: the controller and the state map saved when another page was pushed over
 * it, null until then.
 */
package com.talvelor.sideslip.feed.ui.controller;

import java.util.HashMap;

public final class StackEntry {
    public BaseViewController controller;
    HashMap<String, Object> savedState;

    public StackEntry(BaseViewController baseViewController) {
        this.controller = baseViewController;
        this.savedState = null;
    }
}
