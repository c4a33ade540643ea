/*
 * RecyclerView adapter that shows KMultiMessage entries as cards from the public items list. Each
 * bind copies the message's package name, class, content intent and the adapter's context into the
 * holder, and CardViewHolder uses them on click. Times are formatted with a pattern chosen once,
 * in the constructor, from the 24-hour setting and locale.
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

public class CardAdapter extends RecyclerView.Adapter {
    private final static String TAG = CardAdapter.class.getCanonicalName();
    private final LayoutInflater inflater;
    private final Context mContext;
    /**
     * Public and filled from outside; getItemCount and onBindViewHolder read it directly.
     */
    public ArrayList<KMultiMessage> items = new ArrayList<KMultiMessage>();
    CardClickCallback clickCallback;
    private SimpleDateFormat dateFormat = null;
    /**
     * CardViewHolder sends its click report only when this is 2, which is the starting value.
     */
    int viewMode = 2;

    public CardAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean is24Hour = DateFormat.is24HourFormat(context);
        // Same pattern choice as NotificationView.setDateFormat. Here it runs only once, so a
        // later change to the 24-hour setting is not picked up.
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
        // A null or empty list both count as zero items.
        if (items != null && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder keeps a reference to this adapter so a click can read viewMode,
        // clickCallback and getCount.
        CardViewHolder vh = new CardViewHolder(this, inflater.inflate(R.layout.c9, parent, false));
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        // Guards against a bind arriving after the list was emptied.
        if (items.size() == 0) {
            return;
        }
        KMultiMessage message = items.get(position);
        Bitmap bitmap = null;
        // Icon failures, including OutOfMemoryError from the copy, are caught so that the title,
        // content and time below are still bound.
        try {
            if (message.getBitmap() == null) {
                Log.d(TAG, "bitmap is null");
                // Without a message bitmap, the icon comes from BitmapLoader by package name.
                viewHolder.iconView.setImageBitmap(BitmapLoader.getInstance().loadAppBitmap(message.getPackageName()));
            } else {
                // A recycled source leaves bitmap null, which clears the recycled holder's old
                // icon.
                if (!message.getBitmap().isRecycled()) {
                    bitmap = message.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                }
                viewHolder.iconView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        // Recycled holders reuse views, so any alpha or horizontal offset left on the view is
        // reset to fully visible and unshifted.
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setTranslationX(0.0f);
        viewHolder.titleView.setText(message.getTitle());
        viewHolder.contentView.setText(message.getContent());
        Date date = new Date(message.getTime());
        String hourAndMin = dateFormat.format(date);
        viewHolder.timeView.setText(hourAndMin);
        // These fields are what the holder's click handler needs; a holder that has not been bound
        // keeps a null pendingIntent and ignores clicks.
        viewHolder.packageName = message.getPackageName();
        viewHolder.mContext = mContext;
        viewHolder.messageClass = message.getClass();
        viewHolder.pendingIntent = message.getContentIntent();
    }

    /**
     * Same result as getItemCount; the click report uses it as the card count.
     */
    public final int getCount() {
        return items == null ? 0 : items.size();
    }
}
