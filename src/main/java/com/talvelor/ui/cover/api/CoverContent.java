/*
 * Content placed in a cover: it builds its view, supplies enter and exit animators, receives a
 * Dismissable and is told when it is removed.
 */
package com.talvelor.ui.cover.api;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public interface CoverContent {
	void attach(Dismissable dismissable);
	
	Animator getEnterAnimator();

    Animator getExitAnimator();
    
    View onCreateView(ViewGroup parent);
    
    void onDetach();
}
