/*
 * ItemTouchHelper callback for the feed that lets certain cards be swiped away left or right and
 * never dragged. On a swipe it runs side effects for the card's type, such as reporting a
 * notification, counting a dismissed guide card or clearing the banner ad. It then tells the
 * adapter listener, removes the item and redraws the list.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.app.Notification;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;

import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernew3.feed.ad2.AdManager;
import com.drarivik.screensavernew3.feed.report.WelcomeReport;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedAdapter3;
import com.drarivik.screensavernew3.feed.ui.adapter.FeedItemInfo;
import com.drarivik.screensavernotify.NotificationData;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.drarivik.ss5.report.ShowCardReport;

public final class SwipeCallback extends ItemTouchHelper.Callback {
	private FeedAdapter3 adapter;

	public SwipeCallback(FeedAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
		int position = holder.getAdapterPosition();
		// A null item counts as not swipeable.
		FeedItemInfo item = this.adapter.getItemAt(position);
		boolean swipeable;
		// Swipeable items are an unchecked type 2 or 4 item and any type 3 or 10 item; a checked
		// type 2 item or any type 5 item is not.
		if (item == null || ((item.type != 2 || item.checked) && (item.type != 4 || item.checked) && item.type != 3
				&& item.type != 10)) {
			swipeable = false;
		} else {
			swipeable = true;
		}

		byte swipeFlags;
		if (swipeable) {
			swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		} else {
			swipeFlags = 0;
		}

		// Swipeable items swipe left or right and others not at all. The first argument is always 0.
		return makeMovementFlags(0, swipeFlags);
	}

	@Override
	public final boolean isItemViewSwipeEnabled() {
		// Stays true, so getMovementFlags alone decides per item.
		return true;
	}

	@Override
	public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
		// Dragging is never allowed, so a move is always refused.
		return false;
	}

	@Override
	public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
		int position = holder.getAdapterPosition();
		FeedAdapter3 feedAdapter = this.adapter;
		FeedItemInfo item = (FeedItemInfo) feedAdapter.mItems.get(position);
		// The type checks are separate ifs, but an item has one type, so at most one block runs.
		if (item.type == 2) {
			NotificationData notificationData = new NotificationData(item.pkg, item.position, item.tag, item.key,
					new Notification());
			DependenceHolder.instance.report(notificationData);
			// If the swiped card is the adapter's pending item, the adapter dismisses it as well.
			if (item == feedAdapter.mPendingItem) {
				feedAdapter.dismissPendingItem(true);
			}
		}

		if (item.type == 4) {
			// View types 1, 3 and 4 each raise their own shown count, save the current time under
			// their own key and send a card report with op 3 and card 4, 5 or 6; other view types
			// do nothing.
			if (item.viewType == 1) {
				ScreenSaverPrefs.getInstance(feedAdapter.mContext).increaseNotiPermissionGuideCount();
				ScreenSaverPrefs.getInstance(feedAdapter.mContext)
						.putLong("ss_noti_permission_guide_show_time", System.currentTimeMillis());
				(new ShowCardReport()).setOp((byte) 3).setCard((byte) 4).send(false);
			} else if (item.viewType == 3) {
				ScreenSaverPrefs.getInstance(feedAdapter.mContext).increaseUsagePermissionGuideCount();
				ScreenSaverPrefs.getInstance(feedAdapter.mContext)
						.putLong("ss_usage_permission_guide_show_time", System.currentTimeMillis());
				(new ShowCardReport()).setOp((byte) 3).setCard((byte) 5).send(false);
			} else if (item.viewType == 4) {
				ScreenSaverPrefs.getInstance(feedAdapter.mContext).increaseOverChargeGuideCount();
				ScreenSaverPrefs.getInstance(feedAdapter.mContext)
						.putLong("ss_over_charge_guide_show_time", System.currentTimeMillis());
				(new ShowCardReport()).setOp((byte) 3).setCard((byte) 6).send(false);
			}
		}

		if (item.type == 3) {
			DependenceHolder.instance.saveLastNotifyTime(System.currentTimeMillis());
			AdManager.getInstance().bannerAd = null;
		}

		if (item.type == 10) {
			ScreenSaverPrefs.getInstance(feedAdapter.mContext).putBoolean("ss_welcome_card_click", true);
			(new WelcomeReport()).withOp((byte) 3).send(false);
			byte card;
			// Card 2 is reported when isSpecialCharge is set, card 1 otherwise.
			if (feedAdapter.isSpecialCharge) {
				card = 2;
			} else {
				card = 1;
			}

			(new ShowCardReport()).setOp((byte) 3).setCard(card).send(false);
		}

		// The listener is told before the removal, so position still indexes this item in mItems.
		if (feedAdapter.mAdapterListener != null) {
			feedAdapter.mAdapterListener.onItemRemoved(item, position);
		}

		Log.d("SSNewRecyclerAdpter", "swipe item - position:" + position);
		feedAdapter.mItems.remove(position);
		feedAdapter.notifyDataSetChanged();
	}
}
