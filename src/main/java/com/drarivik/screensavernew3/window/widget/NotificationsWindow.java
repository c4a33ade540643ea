/*
 * Builds its rows in code: three white text lines stacked above the message list, all in one
 * vertical LinearLayout. Public fields let the feed code reach the views, the adapter and the host
 * objects directly. The adapter is created with the window and attached to the list straight away.
 */
package com.drarivik.screensavernew3.window.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.screensavernew3.NotificationCallback;
import com.drarivik.screensavernew3.feed.ui.FeedUiController;
import com.drarivik.screensavernew3.window.NotificationAdapter;
import com.drarivik.screensavershared.base.BatteryUtils;

/**
 * The notification centre over the old main-fragment feed: the time, the battery level, the
 * message count and the message list (NotificationAdapter). FeedView slides it in when the
 * notification card asks to expand; the back key hides it.
 */
public class NotificationsWindow extends LinearLayout {
    public Context mContext;
    public TextView timeText;
    public TextView batteryText;
    public TextView countText;
    public RecyclerView messageListView;
    public NotificationAdapter adapter;
    public DismissListener dismissListener;
    public FeedUiController uiController;
    public NotificationCallback windowListener;

    public NotificationsWindow(Context context) {
        this(context, null);
    }

    public NotificationsWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E6101820"));
        // Rows are added in this order, so the time sits at the top and the list comes last.
        timeText = addLine(context);
        batteryText = addLine(context);
        countText = addLine(context);
        messageListView = new RecyclerView(context);
        messageListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NotificationAdapter(context);
        messageListView.setAdapter(adapter);
        addView(messageListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The battery text is filled once here. Later changes show only when refreshBattery is
        // called again.
        refreshBattery();
    }

    private TextView addLine(Context context) {
        TextView line = new TextView(context);
        line.setTextColor(Color.WHITE);
        addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return line;
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
     */
    public final boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * GONE rather than INVISIBLE, so the window also gives up its layout space.
     */
    public final void hide() {
        setVisibility(GONE);
    }

    public final int getNotificationCount() {
        return adapter.getItemCount();
    }

    /**
     * The adapter gets the new format and then rebinds every row, so times already on screen
     * switch too.
     */
    public final void setDateFormat(boolean is24Hour) {
        adapter.setDateFormat(is24Hour);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends a percent sign to the level, so 57 shows as "57%".
     */
    public final void refreshBattery() {
        batteryText.setText(BatteryUtils.getBatteryLevel() + "%");
    }
}
