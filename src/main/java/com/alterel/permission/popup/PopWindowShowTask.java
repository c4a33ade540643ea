/*
 * Main-thread task that creates a popup of the given class, attaches its view to the system window
 * manager and queues it to be shown. It first looks for a tracked window of exactly that class,
 * which it reuses only when forceNew is false. Otherwise it instantiates the class reflectively,
 * assigns the manager and arguments, runs performCreate and checks the view. The view is added
 * invisible and is made visible by the show task posted last.
 */
package com.alterel.permission.popup;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alterel.AppInitializer;
import com.alterel.util.PopViewUtils;

import java.util.Iterator;

final class PopWindowShowTask implements Runnable {
    private PopWindowManager manager;
    private Bundle bundle;
    /**
     * Set to true in the only constructor and never changed, so a new popup is always created and
     * the reuse branch is not taken.
     */
    private boolean forceNew;
    private Class popupClass;

    PopWindowShowTask(PopWindowManager popupManager, Class popClass, Bundle bundle) {
        this.manager = popupManager;
        this.popupClass = popClass;
        this.forceNew = true;
        this.bundle = bundle;
    }

    public final void run() {
        PopWindow popup = null;
        PopWindowManager popupManager = this.manager;
        Class cls = this.popupClass;
        PopWindow existing;
        // Linear scan that stops at the first window whose runtime class equals the requested
        // class exactly; subclasses do not match.
        if (popupManager.windows != null && !popupManager.windows.isEmpty()) {
            Iterator it = popupManager.windows.iterator();
            do {
                if (!it.hasNext()) {
                    existing = null;
                    break;
                }
                existing = (PopWindow) it.next();
            } while (existing.getClass() != cls);
        } else {
            existing = null;
        }
        // Reuse only replaces the arguments; the existing window is neither recreated nor shown
        // again.
        if (!this.forceNew && existing != null) {
            existing.arguments = this.bundle;
            this.manager.mHandler.post(new NoOpRunnable());
            return;
        }
        try {
            // newInstance needs an accessible no-argument constructor. On failure the trace is
            // printed and popup stays null, so setup is skipped and a show of null is posted.
            popup = (PopWindow) this.popupClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        if (popup != null) {
            popup.manager = this.manager;
            popup.arguments = this.bundle;
            // The content view must exist once performCreate returns, or PopWindowException is
            // thrown before anything is attached.
            popup.performCreate();
            if (popup.manager == null) {
                throw new PopWindow.PopWindowException("PopWindowManager cannot be null");
            }
            if (popup.mView == null) {
                throw new PopWindow.PopWindowException("ContentView cannot be null");
            }
            View view = popup.mView;
            // Added invisible so nothing appears until PopWindowManager.show makes it visible and
            // possibly slides it in.
            view.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams createLayoutParams = popup.getLayoutParams();
            // A view that is already shown is not added again.
            if (view != null && !view.isShown()) {
                WindowManager windowManager = this.manager.windowManager;
                if (windowManager != null && view != null && createLayoutParams != null) {
                    // On API 25+ a toast-type window is switched to a phone-type window when overlays are allowed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && createLayoutParams.type == WindowManager.LayoutParams.TYPE_TOAST) {
                        // On API 25 and later, a toast window with overlay permission becomes
                        // TYPE_PHONE. Without the permission it stays TYPE_TOAST, and PopViewUtils
                        // is told the permission is missing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && Settings.canDrawOverlays(AppInitializer.getContext())) {
                            createLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                        } else {
                            PopViewUtils.onOverlayPermissionMissing();
                        }
                        // On this toast path any Throwable from addView is logged and the popup is
                        // destroyed untracked. On the other path addView exceptions propagate out of
                        // run().
                        if (PopViewUtils.canAddView(view)) {
                            try {
                                windowManager.addView(view, createLayoutParams);
                            } catch (Throwable error) {
                                Log.e("PopWindowShowTask", String.format("TypeToastManager addViewToWindow the error message is %s ", Integer.valueOf(createLayoutParams.type)), error);
                                popup.destroy();
                                return;
                            }
                        }
                    } else if (PopViewUtils.canAddView(view)) {
                        windowManager.addView(view, createLayoutParams);
                    }
                }
            }
            // Makes the view focusable in touch mode, so requestFocus in PopWindowManager.show can
            // take focus and key events reach it.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Tracked even if addView was skipped.
            this.manager.windows.add(popup);
        }
        // Posted even when popup is null, which PopWindowShowRunnable ignores; the reuse and
        // toast-failure paths return before reaching this.
        this.manager.mHandler.post(new PopWindowShowRunnable(popup));
    }
}
