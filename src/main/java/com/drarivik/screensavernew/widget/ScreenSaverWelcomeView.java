/*
 * Covers a parent with a dimmed, clickable frame and fades it in. Only after the fade does it hand
 * the effect container and the package list to the shared view controller. A WelcomeViewCallback
 * carries the progress onward, and an empty list skips the controller entirely. Every exit shares
 * one path guarded by exiting: stop the fade, release, fade out, then post the detach.
 */
package com.drarivik.screensavernew.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.api.Providers;
import com.talvelor.optimize.AppItem;
import com.talvelor.optimize.OptimizeManager;
import com.talvelor.service.chargingdetector.chargemaster.PreStartScanner;
import com.ixvatra.security.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen overlay that runs the view controller's cleaning effect over the given packages,
 * kills them, and then reports the count to its ProgressListener. Back, menu and the home key
 * leave it early.
 */
public class ScreenSaverWelcomeView extends FrameLayout {
    /**
     * Set by the first back key or close-dialogs broadcast. Later ones do nothing, and a fade that
     * ends after this point does not start the effect.
     */
    boolean exiting = false;
    boolean hideOnFinish;
    int progress = 0;
    ProgressListener progressListener;
    boolean receiverRegistered = false;
    /**
     * Any broadcast this receiver gets takes the back-key path.
     */
    final BroadcastReceiver closeDialogsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBackKey();
        }
    };
    private final ArrayList<String> packages;
    private final FrameLayout effectContainer;
    private ObjectAnimator showAnimator;

    private ScreenSaverWelcomeView(Context context, List<String> pkgs, boolean showWelcome, boolean hideOnFinish,
                                   ProgressListener listener) {
        super(context);
        // Copied so that later changes to the caller's list do not reach the effect. Null becomes
        // an empty list, which later finishes with a count of 0.
        this.packages = pkgs == null ? new ArrayList<String>() : new ArrayList<>(pkgs);
        this.hideOnFinish = hideOnFinish;
        this.progressListener = listener;
        setBackgroundColor(0xCC000000);
        // Clickable so touches stop here instead of reaching the content underneath. Focusable in
        // touch mode so the key listener can receive back keys after requestFocus.
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(new BackKeyListener(this));
        effectContainer = new FrameLayout(context);
        // Added before the title, so the title draws above the effect.
        addView(effectContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (showWelcome) {
            TextView title = new TextView(context);
            title.setText(R.string.saverui_welcome_title);
            title.setTextColor(Color.WHITE);
            title.setTextSize(20);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            // Puts the title a fifth of the way down the screen: a height of 1920 pixels gives a
            // top margin of 384.
            lp.topMargin = getResources().getDisplayMetrics().heightPixels / 5;
            addView(title, lp);
        }
    }

    /**
     * Cleans the packages of the last scan over the activity's content.
     */
    public static ScreenSaverWelcomeView show(Activity activity, boolean showWelcome, boolean hideOnFinish,
                                              ProgressListener listener) {
        return show(activity, getPackages(true), showWelcome, hideOnFinish, listener);
    }

    public static ScreenSaverWelcomeView show(Activity activity, List<String> pkgs, boolean showWelcome,
                                              boolean hideOnFinish, ProgressListener listener) {
        // A missing or finishing activity gets no overlay and a null result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return show(activity, content, pkgs, showWelcome, hideOnFinish, listener);
    }

    /**
     * Null when there is no parent to cover.
     */
    public static ScreenSaverWelcomeView show(Context context, ViewGroup parent, List<String> pkgs,
                                              boolean showWelcome, boolean hideOnFinish, ProgressListener listener) {
        if (parent == null) {
            return null;
        }
        ScreenSaverWelcomeView view = new ScreenSaverWelcomeView(context, pkgs, showWelcome, hideOnFinish, listener);
        // The overlay fills the parent. requestFocus then lets key events reach it.
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.requestFocus();
        return view;
    }

    /**
     * Package names of the last running-app scan; with savedList, the pre-start scan's list when
     * that scan found nothing.
     */
    public static List<String> getPackages(boolean savedList) {
        Context context = AppContext.getContext();
        // Iterates a copy of the manager's list.
        List<AppItem> items = new ArrayList<>(OptimizeManager.getInstance(context).appList);
        // The saved list is loaded only when the scan is empty and savedList is true. Otherwise an
        // empty scan gives an empty result.
        if (items.isEmpty() && savedList) {
            items = PreStartScanner.getInstance(context).loadTargetList();
        }
        List<String> pkgs = new ArrayList<>();
        for (AppItem item : items) {
            pkgs.add(item.packageName);
        }
        return pkgs;
    }

    /**
     * Fades in, then starts the effect; an empty list finishes at once with a count of 0.
     */
    public final void playAnimation() {
        // Registration is posted, so it runs after this call returns, on the UI thread.
        post(new ReceiverRegister(this));
        // Forced to 0 first so the fade always starts from transparent.
        setAlpha(0f);
        showAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f);
        showAnimator.setDuration(300);
        showAnimator.addListener(new ShowAnimatorListener(this));
        showAnimator.start();
    }

    final void onShowAnimationEnd() {
        // An exit during the fade, or removal from the parent, keeps the effect from starting on a
        // view that is leaving.
        if (exiting || getParent() == null) {
            return;
        }
        WelcomeViewCallback callback = new WelcomeViewCallback(this, packages);
        if (packages.isEmpty()) {
            // With no packages the callback gets 0 at once, and the view controller is never
            // attached.
            callback.onProgress(0);
            return;
        }
        // The container is attached before the listener and tags are set, so the controller
        // already has its host when the packages reach it.
        Providers.viewController.attach(effectContainer, getContext());
        Providers.viewController.setListener(callback).setTags(packages);
    }

    public final void stopAnimation() {
        if (showAnimator != null) {
            // Listeners are removed first because cancel also delivers an end event, which would
            // otherwise run the after-fade step. Clearing the field makes a second call do
            // nothing.
            showAnimator.removeAllListeners();
            showAnimator.cancel();
            showAnimator = null;
        }
    }

    public final void release() {
        post(new ReceiverUnregister(this));
        Providers.viewController.onShow();
    }

    public final void hide() {
        // Fades from the current alpha, so an exit during the fade-in continues from there instead
        // of jumping.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f);
        animator.setDuration(300);
        animator.addListener(new HideAnimatorListener(this));
        animator.start();
    }

    final void onHideAnimationEnd() {
        // Hidden at once, while removal from the parent is posted rather than done inside the
        // animator callback.
        setVisibility(View.GONE);
        post(new WelcomeViewDetacher(this));
    }

    final void handleBackKey() {
        if (!exiting) {
            exiting = true;
            completeExit();
        }
    }

    /**
     * Leaves without telling the listener.
     */
    final void completeExit() {
        // The fade-in stops first, so its end step cannot start the effect during the exit.
        stopAnimation();
        release();
        hide();
    }

    /**
     * No fade-out here: the view is released and its removal is posted at once.
     */
    final void finishExit() {
        release();
        post(new WelcomeViewDetacher(this));
    }
}
