/*
 * RecyclerView adapter that shows KMultiMessage entries from the public messages list as
 * notification rows. Each bind copies the package name, class, content intent and context into the
 * holder for its click handler. Unlike CardAdapter, the time pattern can be reset later through
 * setDateFormat, and binding does not reset the row's alpha or translation.
 */
package com.drarivik.screensavernew3.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alterel.bitloader.BitmapLoader;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter {
    private final static String TAG = NotificationAdapter.class.getCanonicalName();
    private final LayoutInflater inflater;
    private final Context mContext;
    ItemClickCallback clickListener;
    private SimpleDateFormat dateFormat = null;
    /**
     * Public and filled from outside; getItemCount and onBindViewHolder read it directly.
     */
    public ArrayList<KMultiMessage> messages = new ArrayList<KMultiMessage>();
    /**
     * Starts at 0. NotificationViewHolder reads this value on click, but its report does not
     * depend on it.
     */
    int viewMode = 0;

    public NotificationAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean is24Hour = DateFormat.is24HourFormat(context);
        setDateFormat(is24Hour);
    }

    /**
     * Public so the pattern can be rebuilt when the 24-hour setting changes. For example, 14:05
     * gives 14:05 in 24-hour mode, the afternoon marker first for zh_TW and zh_CN, and 02:05
     * followed by the marker elsewhere.
     */
    public final void setDateFormat(boolean is24Hour) {
        if (!is24Hour) {
            if (Locale.getDefault().toString().equals("zh_TW") || Locale.getDefault().toString().equals("zh_CN"))
                dateFormat = new SimpleDateFormat("aa hh:mm");
            else
                dateFormat = new SimpleDateFormat("hh:mm aa");
        } else {
            dateFormat = new SimpleDateFormat("HH:mm");
        }
    }

    @Override
    public final int getItemCount() {
        // A null or empty list both count as zero rows.
        if (messages != null && !messages.isEmpty()) {
            return messages.size();
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotificationViewHolder vh = new NotificationViewHolder(this, inflater.inflate(R.layout.e1, parent, false));
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        // Guards against a bind arriving after the list was emptied.
        if (messages.size() == 0) {
            return;
        }
        KMultiMessage message = messages.get(position);
        Bitmap bitmap = null;

        // Icon failures, including OutOfMemoryError while copying, are caught so the text fields
        // below are still bound.
        try {
            if (message.getBitmap() == null) {
                Log.d(TAG, "bitmap is null");
                viewHolder.iconView.setImageBitmap(BitmapLoader.getInstance().loadAppBitmap(message.getPackageName()));
            } else {
                // A recycled source leaves bitmap null, which clears the row's previous icon.
                if (!message.getBitmap().isRecycled()) {
                    bitmap = message.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                }
                viewHolder.iconView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        viewHolder.titleView.setText(message.getTitle());
        viewHolder.contentView.setText(message.getContent());
        Date date = new Date(message.getTime());
        String hourAndMin = dateFormat.format(date);
        viewHolder.timeView.setText(hourAndMin);

        // These fields feed NotificationViewHolder.onClick; an unbound holder keeps a null
        // pendingIntent and ignores clicks.
        viewHolder.packageName = message.getPackageName();
        viewHolder.mContext = mContext;
        viewHolder.messageClass = message.getClass();
        viewHolder.pendingIntent = message.getContentIntent();
    }

    /**
     * Same result as getItemCount.
     */
    public final int getCount() {
        return messages == null ? 0 : messages.size();
    }

}
