/*
 * Wraps the application context so that activity launches made through it wait while the lock
 * screen is active and run after the user unlocks. startActivity either launches at once, or
 * stores the intent, registers a USER_PRESENT receiver and subscribes to the event center.
 * onUserPresent then launches the stored intent, and cancelPending removes the receiver and the
 * subscription. Before any launch, ACTION_VIEW intents for store or web links are pointed at a
 * chosen handler activity through a package-manager lookup. If that launch throws, the unmodified
 * copy of the intent is launched instead.
 */
package com.alterel.screensave.newscreensaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.framecheck.receiver.CMBaseReceiver;
import com.drarivik.screensavershared.base.event.ScreenStateEvent;
import com.drarivik.screensavernew.util.ScreenSaverReporter;
import com.drarivik.screensavernew.util.ScreenSaverUtils;

import java.util.List;
import java.util.Locale;

import client.core.CoreLogger;
import client.core.EventCenter;
import client.core.model.Event;
import client.core.model.EventListener;
import client.core.model.ListenerGroup;

public final class NativeAdBaseContextWrapper extends ContextWrapper implements EventListener {
    private final String TAG = getClass().getSimpleName();
    private Context appContext;

    /**
     * Only the most recent intent is kept, so a second startActivity call before unlock replaces
     * the first.
     */
    private Intent pendingIntent;
    /**
     * Set true in the constructor and not changed elsewhere in this class, so deferral depends
     * only on API level and lock state.
     */
    private boolean receiverEnabled;
    /**
     * True while an intent is waiting for unlock; onUserPresent and screen-state events act only
     * while it is set.
     */
    private boolean pendingLaunch;
    /**
     * Makes sure the receiver is registered at most once and unregistered only while registered.
     * Android throws when asked to unregister a receiver it does not know.
     */
    private boolean receiverRegistered = false;

    /**
     * Reacts only to ACTION_USER_PRESENT, which is sent when the user gets past the keyguard;
     * other actions are ignored.
     */
    private BroadcastReceiver userPresentReceiver = new CMBaseReceiver() {

        @Override
        public void onReceiveInter(Context context, Intent intent) {
            if (TextUtils.equals(Intent.ACTION_USER_PRESENT, intent.getAction())) {
                NativeAdBaseContextWrapper.this.onUserPresent();
            }
        }

        @Override
        public void onReceiveInterAsync(Context context, Intent intent) {
        }
    };

    public NativeAdBaseContextWrapper(Context context) {
        // The application context is the base, so the wrapper and any receiver it registers are
        // not tied to the shorter life of the caller's context.
        super(context.getApplicationContext());
        appContext = context.getApplicationContext();
        receiverEnabled = true;
    }

    /**
     * Cancels the pending state even when the launch throws, so the receiver and event listener
     * are always released after an unlock.
     */
    public final void onUserPresent() {
        if (pendingLaunch) {
            try {
                launchIntent(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cancelPending();
        }
    }

    /**
     * A screen-state event cancels the pending launch only when receiverEnabled is false; while it
     * is true, the launch stays queued until unlock.
     */
    public final void onEventMainThread(ScreenStateEvent event) {
        if (pendingLaunch) {
            if (!receiverEnabled) {
                cancelPending();
            }
        }
    }

    @Override
    public final void onEvent(final Event event) {
        if (event instanceof ScreenStateEvent) {
            onEventMainThread((ScreenStateEvent) event);
        }
    }

    /**
     * Undoes the setup from the deferred path of startActivity. Removing this wrapper from the
     * listener group's list does nothing if it was never added.
     */
    private void cancelPending() {
        pendingLaunch = false;
        EventCenter core = EventCenter.getInstance();

        String key = ScreenSaverReporter.sourceName;
        ListenerGroup record = core.registry.find(key);
        if (record != null) {
            if (record.listeners.remove(this)) {
                CoreLogger log = EventCenter.logger;
                String lmsg = String.format("[:uri '%s' :size %d :listener- '%s']", record.uri,
                        record.listeners.size(), this);
            }
        }

        if (receiverRegistered) {
            unregisterReceiver(userPresentReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        // Drops any earlier pending state; the stored intent is replaced below on both paths.
        if (receiverEnabled) {
            pendingLaunch = false;
        }
        pendingIntent = intent;
        // NEW_TASK is needed because this context is not an activity, and Android rejects activity
        // starts from such a context without it. The caller's intent object is changed in place.
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean atLeastJellyBean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        // Deferral requires API level 16 or higher and an active lock screen. For example, on an
        // unlocked device the intent launches immediately through the else branch.
        if (receiverEnabled && atLeastJellyBean && ScreenSaverUtils.isLockScreenActive(appContext)) {
            // Defer the launch until the user unlocks the device
            pendingLaunch = true;

            if (!receiverRegistered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_USER_PRESENT);
                registerReceiver(userPresentReceiver, intentFilter);
                receiverRegistered = true;
            }

            // Subscribes to screen-state events so that a pending launch can be cancelled;
            // cancelPending removes the subscription again.
            EventCenter core = EventCenter.getInstance();
            core.addListener(ScreenSaverReporter.sourceName, this);
        } else {
            // Launch errors are printed and swallowed, so callers of startActivity never see them.
            try {
                launchIntent(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retargets only ACTION_VIEW intents that carry a data URI. Market-scheme URIs and Play store
     * details pages over http or https go to the store package, other http or https pages go to
     * the browser package, and other schemes keep their default resolution.
     */
    private void launchIntent(Intent intent) {
        // Copied before retargeting so that, if the retargeted launch fails, the intent can be
        // launched again as the caller built it.
        Intent origIntent = new Intent(intent);
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null && data.toString() != null) {
                if (intent.getAction().equals(Intent.ACTION_VIEW)) {
                    // Lowercased so that the scheme and host prefix checks match whatever case the
                    // URI uses.
                    String uri = data.toString().toLowerCase(Locale.getDefault());
                    if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                        if (uri.startsWith("market://")) {
                            setTargetPackage(intent, "com.android.vending");
                        }
                    } else if (uri.startsWith("https://play.google.com/store/apps/details") || uri
                            .startsWith("http://play.google.com/store/apps/details")) {
                        setTargetPackage(intent, "com.android.vending");
                    } else {
                        setTargetPackage(intent, "com.android.browser");
                    }
                }
            }
        }
        try {
            super.startActivity(intent);
        } catch (Exception ex) {
            super.startActivity(origIntent);
        }
    }

    /**
     * Chooses the activity that will handle the intent. The first default-only match wins if
     * allowed, even when it belongs to a package other than packageName. Otherwise the first
     * allowed match in packageName is used, then the first allowed match from any package. If
     * nothing qualifies, the intent is left unchanged.
     */
    private void setTargetPackage(Intent intent, String packageName) {
        List<ResolveInfo> infos;
        ResolveInfo preferResolve, fallbackResolve;
        preferResolve = fallbackResolve = null;
        preferResolve = queryFirstActivity(intent);
        if (preferResolve == null || !isAllowed(preferResolve)) {
            preferResolve = null;
            infos = queryActivities(intent);
            if (infos != null) {
                // Entries without activity info are skipped. An allowed entry from the wanted
                // package ends the search, and an entry from another package can only become the
                // fallback.
                for (ResolveInfo info : infos) {
                    if (info.activityInfo == null) {
                        continue;
                    }
                    if (info.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                        if (!isAllowed(info)) {
                            continue;
                        }

                        preferResolve = info;
                        break;
                    }
                    if (fallbackResolve == null && isAllowed(info)) {
                        fallbackResolve = info;
                    }
                }
                if (preferResolve == null) {
                    preferResolve = fallbackResolve;
                }

                if (preferResolve != null) {
                    intent.setClassName(preferResolve.activityInfo.packageName, preferResolve.activityInfo.name);
                }
            }
        } else {
            intent.setClassName(preferResolve.activityInfo.packageName, preferResolve.activityInfo.name);
        }
    }

    /**
     * MATCH_DEFAULT_ONLY limits the results to activities that accept implicit launches. Returns
     * null when there is no package manager, no match, or the query throws.
     */
    private ResolveInfo queryFirstActivity(Intent intent) {
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return null;
        } else {
            List<ResolveInfo> infos = null;
            try {
                infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos == null) {
                    return null;
                }
            } catch (Exception e) {
            }
            return infos != null && infos.size() > 0 ? infos.get(0) : null;
        }
    }

    /**
     * Runs the same query without the default-only flag, so activities that do not declare the
     * default category are included. Returns null if the package manager is missing or the query
     * throws.
     */
    private List<ResolveInfo> queryActivities(Intent intent) {
        PackageManager pm = getPackageManager();
        if (pm == null) {
            return null;
        } else {
            List<ResolveInfo> infos = null;
            try {
                infos = pm.queryIntentActivities(intent, 0);
                if (infos == null) {
                    return null;
                }
            } catch (Exception e) {
            }

            return infos;
        }
    }

    /**
     * Rejects one specific activity class, compared by name without regard to case; every other
     * activity is allowed.
     */
    private static boolean isAllowed(ResolveInfo info) {
        return !"ks.cm.antivirus.privatebrowsing.PrivateBrowsingActivity"
                .equalsIgnoreCase(info.activityInfo.name);
    }

}
