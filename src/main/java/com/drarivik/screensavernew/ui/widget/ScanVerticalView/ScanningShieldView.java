/*
 * Keeps scan entries in a package-visible list. ScanHandler, which is built along with this view,
 * changes that list by message.
 */
package com.drarivik.screensavernew.ui.widget.ScanVerticalView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan view whose entries are added (what 1) and cleared (what 2) through its handler.
 */
public class ScanningShieldView extends View {
    List<ScanEntry> scanEntries = new ArrayList<>();
    final Handler scanHandler = new ScanHandler(this);

    public ScanningShieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
