package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.talvelor.sideslip.draglist.DragSortListView;

public class DragListView extends DragSortListView {
    public DragListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a very large AT_MOST bound the list measures tall enough for every row.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(214748364, View.MeasureSpec.AT_MOST));
    }
}
