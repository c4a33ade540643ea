/*
 * Singleton that creates and binds ad rows for a RecyclerView feed. It builds an AdHolder only for
 * the one ad view type it knows, and it hands non-null KAdMessage data to that holder.
 */
package com.drarivik.screensavernew3.feed.ad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew3.feed.ui.common.AdHolder;
import com.talvelor.cover.data.KAdMessage;

public class FeedListAdManagerImpl implements FeedListAdManager{

    /**
     * Created once, by the first getInstance call. The Context passed then is kept, and contexts
     * passed to later calls are ignored.
     */
    private static FeedListAdManagerImpl instance;
    private Context mContext;
    public synchronized static FeedListAdManagerImpl getInstance(Context context){
        if (instance == null){
            synchronized (FeedListAdManagerImpl.class){
                if (instance == null){
                    instance = new FeedListAdManagerImpl(context);
                }
            }
        }
        return instance;
    }

    private FeedListAdManagerImpl(Context context){
        mContext = context;
    }

    @Override
    public final AdHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        AdHolder adHolder = null;

        // Any other view type yields null, so callers must send only type 8192 here or handle a
        // null holder.
        if (viewType == 8192) {
            // Inflated against the parent for its layout parameters but not attached, since
            // RecyclerView attaches rows itself.
            View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.dn, viewGroup, false);
            adHolder = new AdHolder(view);
        }

        return adHolder;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, KAdMessage kAdMessage) {
        // Holders of other types are skipped without binding, and a null message is only logged.
        if (viewHolder instanceof AdHolder) {
            if (kAdMessage != null) {
                ((AdHolder) viewHolder).bind(kAdMessage);
            }else{
                Log.d("OFeedListAdManagerImpl", "message is null from feedlist");
            }
        }
    }
}
