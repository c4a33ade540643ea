/*
 * Row view that ResultAdapter binds. bind copies the card's icon, texts and scanning flag into the
 * views. It then compares the card's state with the state this row last showed: on the first bind
 * it sets the background flags directly, and on a change it posts a reveal. When the card first
 * has items, the row runs a one-time height animation. The last-shown state and the expanded flag
 * both reset when a recycled row is bound to a different card.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.ui.onekeyfixpermissions.circularreveal.animation.RevealAnimationUtils;
import com.alterel.ui.onekeyfixpermissions.circularreveal.animation.RevealAnimator;

/**
 * One row of the risk scan result list: the card's icon, title and subtitle over a background in
 * the colour of its state. A new state spreads from the icon in a circular reveal; a card with
 * items grows to show them.
 */
public class ScanResultLayout extends FrameLayout
{
    View mRevealView;
    /**
     * Centre of the reveal, set in bind before the runnable is posted.
     */
    final Point mRevealCenter = new Point();
    View mContentView;
    View mCollapsedView;
    ScanResultCard mCard;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private View progressView;
    private RecyclerView itemsView;
    /**
     * State this row last showed; null until the first bind of a card.
     */
    private ScanResultState shownState;
    private boolean expanded;

    public ScanResultLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        this.mRevealView = findViewById(R.id.scan_result_reveal);
        this.mCollapsedView = findViewById(R.id.scan_result_collapsed);
        this.mContentView = findViewById(R.id.scan_result_content);
        this.iconView = (ImageView) findViewById(R.id.scan_result_icon);
        this.titleView = (TextView) findViewById(R.id.scan_result_title);
        this.subtitleView = (TextView) findViewById(R.id.scan_result_subtitle);
        this.progressView = findViewById(R.id.scan_result_progress);
        this.itemsView = (RecyclerView) findViewById(R.id.scan_result_items);
        // Items are laid out four to a row.
        this.itemsView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    final void bind(ScanResultCard card, RecyclerView list)
    {
        // A recycled row bound to another card starts fresh: no reveal from the old card's state
        // and no carried-over expansion.
        if (this.mCard != card)
        {
            this.mCard = card;
            this.shownState = null;
            this.expanded = false;
        }
        this.iconView.setImageResource(card.getIcon());
        this.titleView.setText(card.getTitleRes());
        this.subtitleView.setText(card.getSubtitle());
        this.progressView.setVisibility(card.scanning ? VISIBLE : INVISIBLE);
        // The first bind of a card sets the look at once, with no animation.
        if (this.shownState == null)
        {
            this.mCollapsedView.setActivated(card.mState.isActivied());
            this.mCollapsedView.setSelected(card.mState.isSelected());
        }
        else if (this.shownState != card.mState)
        {
            // Centre of the icon in its parent's coordinates; an icon at left 20 and top 10, sized
            // 40 by 40, gives (40, 30).
            this.mRevealCenter.set(this.iconView.getLeft() + this.iconView.getWidth() / 2,
                    this.iconView.getTop() + this.iconView.getHeight() / 2);
            // Posted, so it runs on the UI thread after this bind has returned.
            post(new ExpandRunnable(this));
        }
        // Recorded now, so a second bind with the same state starts no second reveal.
        this.shownState = card.mState;
        RecyclerView.Adapter adapter = card.createAdapter();
        this.itemsView.setAdapter(adapter);
        // The expansion runs once per card; after that, later binds leave the items view as it is,
        // even when the new adapter is empty.
        if (!this.expanded && adapter.getItemCount() > 0)
        {
            this.expanded = true;
            this.itemsView.setVisibility(VISIBLE);
            // Starts at 1 or more because a row not yet laid out has height 0, and runs to the
            // card's preferred height over 300 ms.
            ValueAnimator animator = ValueAnimator.ofInt(Math.max(getHeight(), 1), card.getPreferredHeight());
            animator.setDuration(300L);
            animator.addUpdateListener(new HeightAnimatorListener(this));
            if (list != null)
            {
                // Added only when a list was passed in.
                animator.addUpdateListener(new ScrollOnExpandListener(this, list));
            }
            animator.addListener(new HideOnStartListener(this));
            animator.addListener(new ShowOnEndListener(this));
            animator.start();
        }
        else if (!this.expanded)
        {
            this.itemsView.setVisibility(GONE);
        }
    }

    /**
     * Reveals view, a child of a ScanResultLayout, from center outwards.
     */
    static void reveal(View view, Point center)
    {
        // The diagonal covers the whole view from any centre inside it; a 300 by 400 view gives
        // 500.
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        RevealAnimator animator = RevealAnimationUtils.createCircularReveal(view, center.x, center.y, 0.0F, radius);
        animator.setDuration(400L);
        // The view's parent must be a ScanResultLayout, or the cast throws ClassCastException.
        animator.addListener(new RevealAnimationListener((ScanResultLayout) view.getParent()));
        animator.start();
    }
}
