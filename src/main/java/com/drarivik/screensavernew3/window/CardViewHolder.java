/*
 * View holder for one CardAdapter card. It caches the card's text and icon views, and each bind
 * stores the message's package, context and content intent on it. A click reports the card count
 * when the adapter is in mode 2, then launches the message. If the intent was cancelled, it falls
 * back to the Intent read by reflection and then to the app's launch intent.
 */
package com.drarivik.screensavernew3.window;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.util.AppLauncher;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ReflectionHelper;
import com.drarivik.screensavernew.DismissKeyguardActivity;
import com.drarivik.screensavernew.report.ReportManager;
import com.drarivik.screensavernew.report.event.PackageStatusReport;

public final class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView timeView;
    TextView titleView;
    TextView contentView;
    String packageName;
    Class<?> messageClass;
    Context mContext = null;
    /**
     * Null until onBindViewHolder sets it, and a null value makes onClick a no-op.
     */
    PendingIntent pendingIntent = null;
    private CardAdapter adapter;
    private View rootView;
    ImageView iconView;

    public CardViewHolder(CardAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        titleView = (TextView) view.findViewById(R.id.eh);
        contentView = (TextView) view.findViewById(R.id.iu);
        timeView = (TextView) view.findViewById(R.id.lk);
        iconView = (ImageView) view.findViewById(R.id.mt);
        // The whole card root is clickable, not just a child view.
        rootView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (pendingIntent != null) {
            // The count is cast to byte, so only counts up to 127 keep their value in the report.
            if (adapter.viewMode == 2) {
                ReportManager.getInstance().report(new PackageStatusReport((byte) 2, (byte) 2, (byte) adapter.getCount()));
            }
            CardClickCallback cick = adapter.clickCallback;
            Context context = this.mContext;
            boolean has_context = false;
            if (pendingIntent != null) {
                try {
                    // The normal path is to fire the notification's own intent; the fallbacks
                    // below run only when it was cancelled.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException cancelEx) {
                    cancelEx.printStackTrace();
                    Object obj =
                            ReflectionHelper.invokeMethod(pendingIntent, "getIntent");
                    Intent intent = null;
                    if (obj instanceof Intent) {
                        intent = (Intent) obj;
                    }
                    if (intent != null) {
                        has_context = DismissKeyguardActivity.startActivitySafely(context, intent);
                    }
                    // Reached when there was no Intent or startActivitySafely returned false;
                    // launching the app by package is the last resort and is skipped when no
                    // launch intent exists.
                    if (!has_context) {
                        String packageName = this.packageName;
                        Intent appLaunchTntent =
                                AppLauncher.getLaunchIntent(context, packageName);
                        if (appLaunchTntent != null) {
                            DismissKeyguardActivity.startActivitySafely(context, appLaunchTntent);
                        }
                    }
                }
            }
        }

    }
}
