/*
 * Pager adapter that serves fragments directly from a caller-supplied list: getCount is the list
 * size and getItem returns the entry at that position.
 */
package com.drarivik.screensavernew;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Implements an adapter to back a set of {@link android.support.v4.app.Fragment}s containing
 * paged elements.
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list is held by reference, so later changes to it show in getCount, and a position
     * outside the list throws from List.get.
     */
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
