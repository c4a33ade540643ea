/*
 * Vertical CardScrollLayout whose scrolling content is a RecyclerView with a linear layout
 * manager, the default item animator and a card item decoration. The parent layout calls
 * createContentView to build that content, and calls isAtStart and isAtEnd to learn whether the
 * list sits at either edge.
 */
package com.obsarel.weather.impl.internal.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.AttributeSet;
import android.view.View;

import com.obsarel.weather.R;
import com.obsarel.weather.card.CardItemDecoration;
import com.obsarel.weather.card.CardListRefresher;
import com.obsarel.weather.card.CardScrollLayout;
import com.obsarel.weather.card.CardScrollLayout.Orientation;
import com.obsarel.weather.card.CardScrollLayout.PullMode;
import com.obsarel.weather.card.CardScrollLayout.ScrollListener;
import com.obsarel.weather.card.SdkCompat;

/**
 * 滚动刷新容器
 */
public class WeatherCardListView extends CardScrollLayout {

	public WeatherCardListView(Context context) {
		super(context);
	}

	public WeatherCardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeatherCardListView(Context context, PullMode pullMode) {
		super(context, pullMode);
	}

	public WeatherCardListView(Context context, PullMode pullMode, ScrollListener scrollListener) {
		super(context, pullMode, scrollListener);
	}

	@Override
	public final Orientation getOrientation() {
		return Orientation.VERTICAL;
	}

	/**
	 * Instance initializers run after the superclass constructor returns. If that constructor
	 * calls overridden methods, touchSlop, refreshEnabled and headerRunnable still hold their
	 * defaults at that point.
	 */
	public final int touchSlop = SdkCompat.initCheck();

	/**
	 * Read through the static isRefreshEnabled accessor; false until set from outside.
	 */
	public boolean refreshEnabled = false;

	public static boolean isRefreshEnabled(WeatherCardListView weatherCardListView) {
		return weatherCardListView.refreshEnabled;
	}

	/**
	 * One refresher per view, built with this view as its target.
	 */
	public final Runnable headerRunnable = new CardListRefresher(this);

	@Override
	protected final View createContentView(Context context, AttributeSet attrs) {
		RecyclerView rv = new RecyclerView(context, attrs);
		// The fixed id lets the framework save and restore the list's state.
		rv.setId(R.id.obsarel_weather_scrollview);
		getContext();
		rv.setLayoutManager(new LinearLayoutManager(context));
		rv.setItemAnimator(new DefaultItemAnimator());
		// The decoration is handed this layout rather than the RecyclerView.
		rv.addItemDecoration(new CardItemDecoration(WeatherCardListView.this));
		return rv;
	}

	@Override
	protected final boolean isAtStart() {
		// At start only when the first completely visible item has position 0. With no children
		// the value is -1, so an empty list is not at start.
		RecyclerView rv = (RecyclerView) contentView;
		LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
		return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
	}

	@Override
	protected final boolean isAtEnd() {
		RecyclerView rv = (RecyclerView) contentView;
		// An empty list has no child and counts as not at end, matching isAtStart's handling of an
		// empty list.
		View childView = rv.getChildAt(0);
		if (childView == null) {
			return false;
		}
		// At end when the list cannot scroll any further down.
		return !rv.canScrollVertically(1);
	}

}
