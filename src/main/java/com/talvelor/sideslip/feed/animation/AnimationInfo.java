/*
 * Holds a RecyclerView view holder together with four public edge coordinates (left, top, right,
 * bottom), all mutable and set by the constructor.
 */
package com.talvelor.sideslip.feed.animation;

import android.support.v7.widget.RecyclerView;

final class AnimationInfo {

    public RecyclerView.ViewHolder holder;

    public int left, top, right, bottom;

    AnimationInfo(RecyclerView.ViewHolder holder, int left, int top, int right, int bottom) {
        this.holder = holder;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
