/*
 * Shows a stack of LauncherPage objects layered in one FrameLayout, with the top of the stack as
 * the visible page. pushPage attaches a page, hides the previous top, adds its view and calls
 * onShow. onBackPressed first lets the top page handle back; otherwise it pops and removes that
 * page and reshows the one below, and it finishes the activity when no page handles back. One
 * shared LayoutTransition is set up again before each add or remove, either to slide horizontally
 * or to switch instantly, and start, stop and destroy are passed on to the stacked pages.
 */
package com.drarivik.launcher;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.ss5.ui.activity.CMBaseActivity;

import java.util.Stack;

public abstract class LauncherBaseActivity extends CMBaseActivity
{
    /**
     * Holds every pushed page's view; it is null before onCreate and after onDestroy, and pushPage
     * checks for that.
     */
    private FrameLayout contentContainer;
    private final Stack<LauncherPage> pageStack = new Stack();
    private LayoutTransition layoutTransition = new LayoutTransition();
    /**
     * Cleared just before a back press finishes the activity and set again in onResume; onDestroy
     * calls onActivityPause on the top page only while this is still true.
     */
    public boolean exitRequested = true;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.da);
        contentContainer = ((FrameLayout)findViewById(R.id.sx));
        contentContainer.setLayoutTransition(layoutTransition);
    }

    public final int getStatusBarColor()
    {
        return R.color.c;
    }

    public final void pushPage(LauncherPage page)
    {
        if ((page == null) || (contentContainer == null)) {
            return;
        }
        // attach runs before getContent, so a page that still has no view is dropped after attach
        // without touching the stack.
        page.attach(this);
        View pageView = page.getContent();
        if (pageView == null) {
            return;
        }
        // The previous top only gets onHide here; its view stays in the container.
        if (pageStack.size() > 0) {
            LauncherPage pendingRemovePage = (LauncherPage)pageStack.peek();
            pendingRemovePage.onHide();
        }
        // With no transition, all existing children become INVISIBLE and the duration is zero so
        // the new view appears at once; otherwise it slides in from the container's right edge
        // over 300 ms.
        if (!page.getPendingTransition()) {
            // 立即切换
            for (int i=0; i<contentContainer.getChildCount(); i++) {
                contentContainer.getChildAt(i).setVisibility(View.INVISIBLE);
            }
            layoutTransition.setDuration(0);
        } else {
            // 滑动切换
            ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(null, "translationX", new float[]{contentContainer.getWidth(), 0.0F});
            ObjectAnimator leaveAnimator = ObjectAnimator.ofFloat(null, "translationX", new float[]{0.0F, contentContainer.getWidth()});
            layoutTransition.setAnimator(LayoutTransition.APPEARING, enterAnimator);
            layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, leaveAnimator);
            layoutTransition.setDuration(300);
        }
        contentContainer.addView(pageView);
        page.onShow();
        pageStack.add(page);
    }

    public void onBackPressed()
    {
        boolean consumed = false;
        if (!pageStack.isEmpty()) {
            LauncherPage pendingRemovePage = (LauncherPage)pageStack.peek();
            // The top page gets the first chance at back, and it is popped only if it declines and
            // still has a view.
            consumed = pendingRemovePage.consumeBack();
            if (!consumed) {
                View contentView = pendingRemovePage.getContent();
                if (contentView != null) {
                    consumed = true;
                    pendingRemovePage.onRemove();
                    pageStack.pop();
                    // The animation follows the page being removed; types 2 and 3 are
                    // LayoutTransition.APPEARING and DISAPPEARING.
                    if (pendingRemovePage.getPendingTransition()) {
                        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(null, "translationX", new float[] { contentContainer.getWidth(), 0.0F });
                        ObjectAnimator leaveAnimator = ObjectAnimator.ofFloat(null, "translationX", new float[] { 0.0F, contentContainer.getWidth() });
                        layoutTransition.setAnimator(2, enterAnimator);
                        layoutTransition.setAnimator(3, leaveAnimator);
                        layoutTransition.setDuration(300);
                    } else {
                        layoutTransition.setDuration(0);
                    }
                    if (pageStack.size() > 0) {
                        ((View)pageStack.peek()).setVisibility(View.VISIBLE);
                    }
                    // The view goes GONE before removal; the removed page gets onRemove and then
                    // onHide, and the new top gets onShow.
                    contentView.setVisibility(View.GONE);
                    contentContainer.removeView(contentView);
                    pendingRemovePage.onHide();
                    if (pageStack.size() > 0) {
                        LauncherPage page = (LauncherPage)pageStack.peek();
                        page.onShow();
                    }
                }
            }
        }
        // Reached with an empty stack or when the top page neither consumed back nor had a view;
        // clearing exitRequested makes onDestroy skip onActivityPause.
        if (!consumed) {
            exitRequested = false;
            finish();
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            contentContainer = null;
        }
        if (!this.pageStack.isEmpty()) {
            if (exitRequested) {
                ((LauncherPage) this.pageStack.peek()).onActivityPause();
            }
            // Pages are popped top first and each gets onRemove; a null entry stops the loop
            // early.
            while (!this.pageStack.isEmpty()) {
                LauncherPage page = (LauncherPage) this.pageStack.pop();
                if (page == null) {
                    break;
                }
                page.onRemove();
            }
        }
    }

    protected void onResume()
    {
        super.onResume();
        exitRequested = true;
        int i = 0;
        while (i < this.pageStack.size()) {
         LauncherPage p=(LauncherPage)this.pageStack.get(i);
            i++;
        }
    }

    protected void onStart()
    {
        super.onStart();
        int i = 0;
        // Every stacked page, not only the top, gets onShow on start (and onHide on stop), in
        // order from bottom to top.
        while (i < this.pageStack.size()) {
            LauncherPage pendingShowPage = (LauncherPage)pageStack.get(i);
            if (pendingShowPage != null) {
                pendingShowPage.onShow();
            }
            i++;
        }
    }

    protected void onStop()
    {
        super.onStop();
        int i = 0;
        while (i < pageStack.size()) {
            LauncherPage pendingHidePage = (LauncherPage)pageStack.get(i);
            if (pendingHidePage != null) {
                pendingHidePage.onHide();
            }
            i++;
        }
    }

    /**
     * Null when no page has been pushed.
     */
    public final LauncherPage getTopPage()
    {
        if (!pageStack.isEmpty()) {
            return (LauncherPage)pageStack.peek();
        }
        return null;
    }
}
