/*
 * Sets up the feed background from a root view. It finds the FeedBgView and applies the blank-list
 * state, which hides any network-error view and shows the background in non-blank mode. The
 * network-error branch would inflate its view from a ViewStub once and cache it.
 */
package com.talvelor.sideslip.feed.ui;

import android.view.View;
import android.view.ViewStub;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.feed.widget.FeedBgView;

public final class FeedBgHelper {
    public enum State {
        BG_BLANK,
        BG_BLANK_LIST,
        BG_NETWORK_ERROR,
    }

    private FeedBgView bgView;
    /**
     * 根视图
     */
    public View mView;
    private View networkErrorView;

    public FeedBgHelper(View view) {
        mView = view;
        bgView = (FeedBgView) mView.findViewById(R.id.xi);
        // The state is fixed here, so the constructor always takes the BG_BLANK_LIST branch.
        State state = State.BG_BLANK_LIST;
        switch (state) {
            case BG_BLANK:
            case BG_BLANK_LIST:
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(View.GONE);
                }
                bgView.setVisibility(View.VISIBLE);
                bgView.setBgBlank(state == State.BG_BLANK);
                break;
            case BG_NETWORK_ERROR:
                if (networkErrorView == null) {
                    ViewStub stub = (ViewStub) mView.findViewById(R.id.xh);
                    View inflatedView = stub.inflate();
                    networkErrorView = inflatedView.findViewById(R.id.d7);
                }
                bgView.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
