/*
 * Controls a keyword recommendation list shown over the main feed. It holds a RecyclerView fed by
 * a RecommendListDispatcher, a header with the keyword title and an expand toggle, and loading and
 * empty placeholder views. onRestoreState takes keyword, category id, source and already loaded
 * items from a state map and shows them at once, and onSaveState writes the same keys back.
 * onEnter clears the loader and starts a first load for the current keyword, loadMore asks for
 * further pages, and onPause cancels loading. The constructor, onEnter, onInit and onRestoreState
 * skip their view work when the root layout is null.
 */
package com.talvelor.sideslip.feed.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.feed.dispatcher.RecommendListDispatcher;
import com.talvelor.sideslip.feed.dispatcher.RefreshRequest;
import com.talvelor.sideslip.feed.loader.OFeedLoader;
import com.talvelor.sideslip.feed.report.OgcSdkLoadReport;
import com.talvelor.sideslip.feed.ui.adapter.SimpleViewHolder;
import com.talvelor.sideslip.feed.ui.animation.BaseViewAnimator;
import com.talvelor.sideslip.feed.ui.animation.SlideOutAnimator;
import com.talvelor.sideslip.feed.ui.common.BaseFeedItem;
import com.talvelor.sideslip.feed.ui.controller.ControllerManager;
import com.talvelor.ui.cover.CoverToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecommendListController extends AbstractFeedViewController<BaseFeedItem> implements View.OnClickListener {
    private View emptyView;
    private View headerView;
    /**
     * Only checked for null, in onLeave.
     */
    RecommendHost host;
    private View loadingView;
    /**
     * Set only by onRestoreState; used as the request keyword and as the header title, and it must
     * be non-empty to expand.
     */
    private String keyword;
    /**
     * Stored as restored and saved back unchanged, while the loader may get a remapped category.
     */
    private byte sourceType;
    private String categoryId;
    private TextView expandButton;
    /**
     * Flipped by the header button and reset to false on every restore.
     */
    private boolean expanded = false;

    /**
     * Posts action 4 to the manager for this controller when a manager is set; the answer is true
     * either way.
     */
    @Override
    public final boolean isOverlay() {
        if (this.manager != null) {
            this.manager.postAction(this, 4);
            return true;
        }
        return true;
    }

    /**
     * Builds the hint controller on the root view cast to ViewGroup; a null root is passed through
     * as null.
     */
    @Override
    protected final FeedHintController createHintController() {
        return new FeedNoHintController((ViewGroup) this.rootView);
    }

    @Override
    public final boolean handleBackPressed() {
        // Every back press is reported as handled.
        return true;
    }

    @Override
    public final boolean hasRootView() {
        return true;
    }

    /**
     * Only the header button kq does anything; clicks on the root and on jm and jn fall through.
     * Example: keyword empty and collapsed gives the g5 toast and no change, while keyword "cats"
     * and collapsed becomes expanded, shows the g6 toast and redraws the button.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.kq) {
            // Collapsing is always allowed; expanding needs a non-empty keyword.
            if (this.expanded || !TextUtils.isEmpty(this.keyword)) {
                this.expanded = !this.expanded;
                if (this.expanded) {
                    CoverToast.makeToastFromResource(this.appContext, R.string.g6, 2000).show();
                }
                refreshExpandButton();
                return;
            }
            CoverToast.makeToastFromResource(this.appContext, R.string.g5, 2000).show();
        }
    }

    /**
     * Switches the text and background between the expanded pair (g4, bm) and the collapsed pair
     * ("+ " plus g3, bl). It uses expandButton, so the header must already be built.
     */
    private void refreshExpandButton() {
        if (this.expanded) {
            this.expandButton.setText(this.appContext.getString(R.string.g4));
            this.expandButton.setBackgroundResource(R.drawable.bm);
            return;
        }
        this.expandButton.setText("+ " + this.appContext.getString(R.string.g3));
        this.expandButton.setBackgroundResource(R.drawable.bl);
    }

    @Override
    public final BaseViewAnimator createAnimator() {
        return new SlideOutAnimator(this.rootView);
    }

    @Override
    public final View createRootView() {
        // Any Throwable during inflation, Errors included, is swallowed and null is returned
        // instead.
        try {
            return LayoutInflater.from(this.appContext).inflate(R.layout.bh, null, false);
        } catch (Throwable error) {
            return null;
        }
    }

    public RecommendListController(Context context, ViewGroup viewGroup, ControllerManager controllerManager) {
        super(viewGroup, new RecommendListDispatcher(context), controllerManager);
        if (this.rootView != null) {
            this.emptyView = this.rootView.findViewById(R.id.km);
            this.loadingView = this.rootView.findViewById(R.id.kl);
            this.rootView.findViewById(R.id.jm).setOnClickListener(this);
            ((TextView) this.rootView.findViewById(R.id.jn)).setText(R.string.ft);
            this.rootView.findViewById(R.id.jn).setOnClickListener(this);
            // Starts hidden. The click listener set next also makes the root clickable, so taps on
            // its empty areas stop there instead of reaching views below.
            this.rootView.setVisibility(View.GONE);
            this.rootView.setOnClickListener(this);
            bindRecyclerView((RecyclerView) this.rootView.findViewById(R.id.kk), false);
            // Inflated with recyclerView as parent only for layout parameters; it is attached
            // through setHeaderItem.
            this.headerView = LayoutInflater.from(context).inflate(R.layout.bi, this.recyclerView, false);
            setHeaderItem(new SimpleViewHolder(this.headerView));
            this.expandButton = (TextView) this.headerView.findViewById(R.id.kq);
            this.expandButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onEnter() {
        // Each entry hides the list and the empty view, shows only the loading view, and clears
        // the loader before requesting a fresh FIRST_LOADING page.
        super.onEnter();
        if (this.rootView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.feedLoader.clearItemList();
            // The byte argument is always 0, here and in loadMore, no matter what sourceType
            // holds.
            this.feedLoader.startRefresh(new RefreshRequest(OFeedLoader.Operation.FIRST_LOADING, this.keyword, (byte) 0));
        }
    }

    @Override
    public final void onLeave() {
        // A report is sent only when a host is set and the new report's scene is non-zero; the
        // DefaultRecommendHost set by FeedUiController passes the host check.
        if (this.host != null) {
            OgcSdkLoadReport ogcSdkLoadReport = new OgcSdkLoadReport();
            if (ogcSdkLoadReport.scene != 0) {
                ogcSdkLoadReport.putParam("page_type", 5).putParam("result", 0).putParam("operation", 2).putParam("version", ogcSdkLoadReport.value);
                ogcSdkLoadReport.send(false);
            }
        }
    }

    @Override
    public final void onInit() {
        // Empties the adapter and returns to the loading view without starting a request; the load
        // is started by onEnter.
        if (this.rootView != null) {
            this.adapter.clear();
            this.loadingView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void loadMore() {
        // The loading hint and the LOAD_MORE dispatch happen only when startRefresh accepts the
        // request; if it is refused, the list is left as it is.
        if (this.feedLoader.startRefresh(new RefreshRequest(OFeedLoader.Operation.LOAD_MORE, this.keyword, (byte) 0))) {
            this.adapter.showLoadingHint();
            Log.d(this.TAG, "startLoadMore");
            dispatchOperation(OFeedLoader.Operation.LOAD_MORE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d(this.TAG, "onPause " + this.expanded + "/false");
        // Nothing in onResume restarts the cancelled load, so the next onEnter or loadMore has to
        // request again.
        this.feedLoader.cancel();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRestoreState(HashMap<String, Object> state) {
        // All five entries must be present with exact types: String, String, Byte, List and
        // Integer. If any is missing or null, the whole restore is skipped and the views stay as
        // they were, so a null saved keyword or category id makes it a no-op.
        if (this.rootView != null) {
            Object savedKeyword = state.get("KEY_RECOMMEND_LIST_KEYWORD");
            Object savedCategoryId = state.get("KEY_RECOMMEND_LIST_CATEGORY_ID");
            Object savedSource = state.get("KEY_RECOMMEND_LIST_SRC");
            Object savedItems = state.get("KEY_RECOMMEND_LIST_DATA");
            Object savedLoadingState = state.get("KEY_RECOMMEND_LOADING_STATE");
            if ((savedKeyword instanceof String) && (savedItems instanceof List) && (savedCategoryId instanceof String) && (savedSource instanceof Byte) && (savedLoadingState instanceof Integer)) {
                String keyword = (String) savedKeyword;
                String categoryId = (String) savedCategoryId;
                byte source = (Byte) savedSource;
                Log.d(this.TAG, "setKeyword " + keyword + ", categoryId:" + categoryId + " src:" + ((int) source));
                this.keyword = keyword;
                this.categoryId = categoryId;
                this.sourceType = source;
                // Every restore starts collapsed, whatever the earlier state was.
                this.expanded = false;
                refreshExpandButton();
                // Source 3 is mapped to 1 or 2 depending on whether a category is set
                if (source == 3) {
                    // Example: source 3 with categoryId "" gives category 2, and with "12" gives
                    // 1; source 1 passes through as 1. sourceType keeps 3 in both cases.
                    if (TextUtils.isEmpty(categoryId)) {
                        ((RecommendListDispatcher) this.feedLoader).setCategory((byte) 2);
                    } else {
                        ((RecommendListDispatcher) this.feedLoader).setCategory((byte) 1);
                    }
                } else {
                    ((RecommendListDispatcher) this.feedLoader).setCategory(source);
                }
                ((TextView) this.headerView.findViewById(R.id.kp)).setText("#" + keyword + '#');
                // Saved items are shown directly without a request; the header title was set just
                // above as #keyword#.
                this.adapter.setItems((List) savedItems);
                // 1001 picks the end hint and 1003 the error hint; any other value, for example 0
                // or 1002, falls to the loading hint.
                switch ((Integer) savedLoadingState) {
                    case 1001:
                        this.adapter.showEndHint();
                        break;
                    case 1003:
                        this.adapter.showErrorHint();
                        break;
                    default:
                        this.adapter.showLoadingHint();
                        break;
                }
                // Goes straight to the list, skipping the loading placeholder that onEnter shows.
                this.loadingView.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onSaveState(HashMap<String, Object> state) {
        // Writes the five keys that onRestoreState reads; keyword and categoryId are stored even
        // when null.
        state.put("KEY_RECOMMEND_LIST_KEYWORD", this.keyword);
        state.put("KEY_RECOMMEND_LIST_CATEGORY_ID", this.categoryId);
        state.put("KEY_RECOMMEND_LIST_SRC", this.sourceType);
        ArrayList items = new ArrayList();
        // Items are copied one by one from the adapter's data positions into a new list, so
        // without an adapter an empty list is saved.
        if (this.adapter != null) {
            for (int i = 0; i < this.adapter.getDataCount(); i++) {
                items.add(this.adapter.getItem(i));
            }
        }
        state.put("KEY_RECOMMEND_LIST_DATA", items);
        // The loading-state entry is getFeedCount(); on restore only 1001 and 1003 are told apart
        // from all other values.
        state.put("KEY_RECOMMEND_LOADING_STATE", getFeedCount());
    }
}
