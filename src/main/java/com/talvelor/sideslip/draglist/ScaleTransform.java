/*
 * Linear scroll-speed profile: multiplies the input by the list's maxScrollSpeed, so an input of
 * 0.5 gives half the maximum.
 */
package com.talvelor.sideslip.draglist;

/**
 * 缩放变换
 */
final class ScaleTransform implements FloatTransform {

    private DragSortListView listView;

    ScaleTransform(DragSortListView listView) {
        this.listView = listView;
    }

    @Override
    public final float scale(float input) {
        return listView.maxScrollSpeed * input;
    }
}
