/*
 * Notification card built from an inflated layout. It has three mutually exclusive sections: a
 * loading section, a single-message section and an aggregated-count section. bindMessage and
 * showCount each make one section visible and fill the time field through the shared dateFormat.
 * openMessage is a static helper that launches a message's content intent and falls back to other
 * launch routes if that intent was cancelled.
 */
package com.drarivik.screensavernew3.sideslipwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.util.AppLauncher;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ReflectionHelper;
import com.drarivik.screensavernew.DismissKeyguardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 卡片组件
 * 包含应用图标，应用名称，消息内容等
 */
public class NotificationView extends LinearLayout {

    /**
     * The loading, count and message sections are toggled by the bind methods so that only one of
     * them shows at a time.
     */
    public LinearLayout loadingLayout;
    public LinearLayout countLayout;
    public LinearLayout messageLayout;
    public LinearLayout footerLayout;
    public Context mContext;
    private ImageView iconView;
    private TextView titleText;
    private TextView contentText;
    private TextView countTitleText;
    private TextView countText;
    /**
     * Set once in init and replaced by setDateFormat; both bind methods format times with it.
     */
    public SimpleDateFormat dateFormat = null;
    public TextView timeText;
    public TextView footerTitle;
    public TextView footerText;
    public ImageView footerIcon;

    public NotificationView(final Context context) {
        super(context);
        init(context);
    }

    public NotificationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NotificationView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so the child view fields are filled before any bind method
     * can run.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.dm, this);
        countLayout = (LinearLayout) findViewById(R.id.tw);
        countTitleText = (TextView) findViewById(R.id.ty);
        countText = (TextView) findViewById(R.id.tx);
        messageLayout = (LinearLayout) findViewById(R.id.tz);
        titleText = (TextView) findViewById(R.id.u1);
        contentText = (TextView) findViewById(R.id.u2);
        timeText = (TextView) findViewById(R.id.tr);
        iconView = (ImageView) findViewById(R.id.u0);
        loadingLayout = (LinearLayout) findViewById(R.id.tq);
        footerLayout = (LinearLayout) findViewById(R.id.ts);
        footerTitle = (TextView) findViewById(R.id.tu);
        footerText = (TextView) findViewById(R.id.tv);
        footerIcon = (ImageView) findViewById(R.id.tt);
        setDateFormat(DateFormat.is24HourFormat(context));
    }

    /**
     * In 12-hour mode the zh_TW and zh_CN locales put the AM/PM marker first, so 14:05 formats as
     * the afternoon marker followed by 02:05. Other locales format it as 02:05 followed by the
     * marker. In 24-hour mode it formats as 14:05.
     */
    public void setDateFormat(boolean is24Hour) {
        if (!is24Hour) {
            if (Locale.getDefault().toString().equals("zh_TW") || Locale.getDefault().toString().equals("zh_CN"))
                dateFormat = new SimpleDateFormat("aa hh:mm");
            else
                dateFormat = new SimpleDateFormat("hh:mm aa");
        } else {
            dateFormat = new SimpleDateFormat("HH:mm");
        }
    }

    /**
     * 以单个通知形式展示卡片
     *
     */
    public final void bindMessage(KMultiMessage message, boolean isFake) {

        // Only the single-message section stays visible; the loading and count sections are
        // hidden.
        messageLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        countLayout.setVisibility(GONE);

        //消息图标
        if (message.getBitmap() == null) {
            // Without a bitmap the owning app's icon is used. If the package is not found, the
            // icon view keeps whatever it showed before.
            try {
                Drawable icon = mContext.getPackageManager().getApplicationIcon(message.getPackageName());
                iconView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Bitmap bitmap = null;
            // A recycled bitmap or a failed copy leaves bitmap null, which clears the icon instead
            // of showing stale pixels.
            if (!message.getBitmap().isRecycled()) {
                try {
                    // The copy gives the view its own bitmap, so the message's bitmap can be
                    // recycled later without touching the displayed icon.
                    bitmap = message.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                } catch (IllegalStateException ise) {
                    //ignore
                }
            }
            iconView.setImageBitmap(bitmap);
        }

        //标题
        titleText.setText(message.getTitle());

        //消息内容
        contentText.setText(message.getContent());

        //消息接收时间
        if (isFake) {
            // Fake messages show a fixed string resource instead of a formatted time.
            timeText.setText(R.string.i4);
        } else {
            // getTime is taken as epoch milliseconds, then shown as hours and minutes only.
            Date d = new Date(message.getTime());
            String DateStr = dateFormat.format(d);
            timeText.setText(DateStr);
        }
    }

    /**
     * 以聚合形式展示卡片
     *
     */
    public final void showCount(long time, int count) {
        messageLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        countLayout.setVisibility(VISIBLE);

        // The badge is capped, so a count of 150 shows "99", while the title below still formats
        // the full 150.
        String countStr = count <= 99 ? Integer.toString(count) : "99";
        countText.setText(countStr);
        countTitleText.setText(String.format(mContext.getString(R.string.i6), count));

        Date d = new Date(time);
        String DateStr = dateFormat.format(d);
        timeText.setText(DateStr);
    }

    public final void show() {
        // Changes visibility only when it actually differs.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public final void hide() {
        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    /**
     * A view that is INVISIBLE rather than GONE also counts as not showing.
     */
    public final boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Launch order: send the content intent first. If it was cancelled, start the Intent read from
     * it by reflection. If there is no such Intent, or startActivitySafely returns false, start
     * the app's launch intent for the message's package. A message with no content intent does
     * nothing.
     */
    public static void openMessage(Context context, KMultiMessage message) {
        PendingIntent pendingIntent = message.getContentIntent();
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                boolean has_context = false;
                Object obj =
                        ReflectionHelper.invokeMethod(pendingIntent, "getIntent");
                Intent intent = null;
                if (obj instanceof Intent) {
                    intent = (Intent) obj;
                }
                if (intent != null) {
                    has_context = DismissKeyguardActivity.startActivitySafely(context, intent);
                }
                if (!has_context) {
                    String packageName = message.getPackageName();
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
