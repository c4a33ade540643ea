/*
 * PagerAdapter over a list of views that tags each view with its position, so getItemPosition can
 * make the pager rebuild pages.
 */
package com.talvelor.sideslip;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class SlidePagerAdapter extends PagerAdapter {
    private int invalidPosition = -1;
    boolean invalidateAll = false;
    /**
     * Must be set before the pager calls getCount, which reads its size.
     */
    List<View> views;

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.views.get(position);
        // A view still attached to another parent is detached first, because a view can have only
        // one parent.
        if (!(view == null || view.getParent() == null)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setTag(Integer.valueOf(position));
        container.addView(view, 0);
        return this.views.get(position);
    }

    @Override
    public final int getItemPosition(Object object) {
        // Returning -2, PagerAdapter.POSITION_NONE, makes the pager destroy and re-create that
        // page.
        int position = ((Integer) ((View) object).getTag()).intValue();
        // Every page is marked stale; the flag clears when the last position is checked, so pages
        // checked after that in the same pass are kept.
        if (this.invalidateAll) {
            if (position == getCount() - 1) {
                this.invalidateAll = false;
            }
            return -2;
        } else if (this.invalidPosition == -1 || this.invalidPosition != position) {
            return super.getItemPosition(object);
        } else {
            this.invalidPosition = -1;
            return -2;
        }
    }
}
