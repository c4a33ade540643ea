/*
 * Callbacks for cover attach, start and stop of showing, and removal with a reason code.
 */
package com.drarivik.ss5;

import android.content.Intent;

public interface CoverEventListener {
    void onAttach(Intent intent);

    void onRemoved(int i);

    void onStartShow(int i);

    void onStopShow();
}
