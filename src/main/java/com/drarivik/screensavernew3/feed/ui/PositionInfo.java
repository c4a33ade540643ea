/*
 * Holds a view holder with its start and end x and y positions.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v7.widget.RecyclerView;

final class PositionInfo {
	public int fromX;
	public int fromY;
	public RecyclerView.ViewHolder holder;
	public int toX;
	public int toY;

	/**
	 * The byte argument is ignored; this is the only constructor callable from outside the class.
	 */
	PositionInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY, byte unused) {
		this(holder, fromX, fromY, toX, toY);
	}

	private PositionInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
		this.holder = holder;
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}
}
