/*
 * Holds one change animation's old and new view holders and its start and end coordinates.
 * PendingMoveRunner reads it to slide and fade the old view out and fade the new one in. The
 * change listeners read its holders when those animations end.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.support.v7.widget.RecyclerView;

final class ChangeInfo {
	public int fromX;
	public int fromY;
	public RecyclerView.ViewHolder newHolder;
	public RecyclerView.ViewHolder oldHolder;
	public int toX;
	public int toY;

	/**
	 * The only constructor open to the package; the byte argument is ignored.
	 */
	ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY, byte unused) {
		this(oldHolder, newHolder, fromX, fromY, toX, toY);
	}

	private ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
		this.oldHolder = oldHolder;
		this.newHolder = newHolder;
	}

	private ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
		this(oldHolder, newHolder);
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
	}

	@Override
	public final String toString() {
		return "ChangeInfo{oldHolder=" + this.oldHolder + ", newHolder=" + this.newHolder + ", fromX=" + this.fromX
				+ ", fromY=" + this.fromY + ", toX=" + this.toX + ", toY=" + this.toY + '}';
	}
}
