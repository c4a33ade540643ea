/*
 * Inflates a fixed layout. When the fragment is destroyed, it asks DependenceHolder whether the
 * keyguard should be dismissed and, if so, starts DismissKeyguardActivity with dismissId as the
 * reason; the other lifecycle overrides only call their super methods.
 */
package com.drarivik.screensavernew3.feed.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensavershared.dependence.DependenceHolder;

public class DismissFragment extends Fragment {

    static {
        DismissFragment.class.getCanonicalName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.e8, container, false);
        return rootView;
    }

    /**
     * Nothing in this class assigns it, so the reason passed on destroy is always -1.
     */
    private int dismissId = -1;
    private View rootView;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and uses getActivity() as the context for starting the
        // dismiss activity.
        if (DependenceHolder.instance.shouldDismissKeyguard()) {
            DismissKeyguardActivity.startDismissActivityWithReason(getActivity(), dismissId);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
