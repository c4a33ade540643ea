/*
 * Footer row that shows one of three hints according to a numeric state: loading, retry or end of
 * feed. The constructor inflates its three view stubs, looks up the views and starts in state
 * 1004, which hides all of them. setState then switches visibility, and once state 1003 (end) is
 * reached, no further change takes effect.
 */
package com.drarivik.screensavernew3.feed.ui.common;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedViewHolder;

/**
 * 文件描述：底部加载loading缓冲view
 */
public final class BottomHintHolder extends FeedViewHolder {
    public View endView;
    public View retryView;

    private View loadingView;
    private int state;

    public BottomHintHolder(View view) {
        super(view);

        ViewStub mAdHintStub = (ViewStub) view.findViewById(R.id.m_);
        ViewStub mEmptyViewStub =  (ViewStub) view.findViewById(R.id.ma);
        ViewStub mLoadingStub =  (ViewStub) view.findViewById(R.id.mb);
        // Making a ViewStub visible inflates its layout, so the findViewById calls below must
        // follow these calls or they would return null.
        mAdHintStub.setVisibility(View.VISIBLE);
        mLoadingStub.setVisibility(View.VISIBLE);

        mEmptyViewStub.setVisibility(View.VISIBLE);
        loadingView = view.findViewById(R.id.it);
        retryView = view.findViewById(R.id.jw);
        endView = view.findViewById(R.id.md);
        setState(1004);
    }

    /**
     * 底部loadingview
     * */
    public static View inflate2(ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dp, viewGroup, false);
    }

    /***
     * 设置加载状态，进入1003后不再切换
     * */
    public final void setState(int newState) {
        // Repeating the current state does nothing, and 1003 is terminal: for example, 1002 then
        // 1003 then 1002 leaves the end view showing.
        if (state != newState && state != 1003) {
            state = newState;
            Log.i("BottomHintHolder", "set state to" + state);
            switch (state) {
                case 1001:
                    loadingView.setVisibility(View.GONE);
                    endView.setVisibility(View.GONE);
                    retryView.setVisibility(View.VISIBLE);
                    break;
                case 1002:
                    loadingView.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.GONE);
                    endView.setVisibility(View.GONE);
                    break;
                case 1003:
                    loadingView.setVisibility(View.GONE);
                    retryView.setVisibility(View.GONE);
                    endView.setVisibility(View.VISIBLE);
                    break;
                // Any other value, including the initial 1004, hides the loading, retry and end
                // views.
                default:
                    loadingView.setVisibility(View.GONE);
                    retryView.setVisibility(View.GONE);
                    endView.setVisibility(View.GONE);
                    break;
            }
        }
    }


}
