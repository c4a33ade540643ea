/*
 * Decides which posted notifications to skip, and builds a package list from the downloaded or
 * built-in packages plus the select and deselect lists stored in ScreenSaverPrefs.
 * getIgnoredPackages takes the cached download, falls back to a built-in list, then applies the
 * stored '#'-separated strings through splitPackages and mergeCloudList. shouldIgnore runs a fixed
 * chain of checks. When a notification has a title or text, it writes both back into the
 * NotificationData, reading them from RemoteViews setText actions by reflection, with extras and
 * ticker text as fallbacks.
 */
package com.alterel.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alterel.AppInitializer;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ReflectionHelper;
import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;
import com.drarivik.screensavernew.util.ScreenSaverPrefs;
import com.drarivik.screensavernotify.NotificationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public final class NotificationFilter {
    /**
     * Lowercase names only: shouldIgnore lowercases the incoming package before this lookup and
     * always skips a match.
     */
    private static final Set<String> systemPackages;

    static {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("android");
        hashSet.add("com.android.systemui");
        hashSet.add("com.android.providers.downloads");
        hashSet.add("com.sec.android.providers.downloads");
        systemPackages = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Builds a new mutable list on each call. Example: with an empty cache, a stored select 'x'
     * and a stored deselect 'com.whatsapp', the result is the built-in list plus 'x' and without
     * 'com.whatsapp'.
     */
    public static List<String> getIgnoredPackages() {
        WhiteListManager manager = WhiteListManager.getInstance();
        ArrayList packages = new ArrayList();
        packages.addAll(manager.cache.getPackages());
        // The defaults are used only when the downloaded list is empty, never added to it.
        if (packages.size() <= 0) {
            // defaultPackages is filled once, by the first call that finds it empty, and reused
            // afterwards.
            if (manager.defaultPackages.size() <= 0) {
                List<String> defaultList = new ArrayList<>();
                defaultList.add("com.android.providers.telephony");
                defaultList.add("com.android.server.telecom");
                defaultList.add("com.android.mms");
                defaultList.add("com.google.android.dialer");
                defaultList.add("com.google.android.contacts");
                defaultList.add("com.google.android.deskclock");
                defaultList.add("com.sec.android.app.clockpackage");
                defaultList.add("com.android.deskclock");
                defaultList.add("com.android.email");
                defaultList.add("com.google.android.email");
                defaultList.add("com.google.android.apps.photos");
                defaultList.add("com.android.calendar");
                defaultList.add("com.google.android.calendar");
                defaultList.add("com.android.settings");
                defaultList.add("com.tencent.mqq");
                defaultList.add("com.tencent.mobileqq");
                defaultList.add("com.tencent.mm");
                defaultList.add("com.sina.weibo");
                defaultList.add("com.facebook.katana");
                defaultList.add("com.twitter.android");
                defaultList.add("com.instagram.android");
                defaultList.add("com.snapchat.android");
                defaultList.add("com.whatsapp");
                defaultList.add("com.tencent.qqlite");
                defaultList.add("com.tencent.mobileqqi");
                defaultList.add("com.tencent.qq.kddi");
                defaultList.add("com.pinterest");
                defaultList.add("com.skype.rover");
                defaultList.add("com.skype.raider");
                defaultList.add("com.cnn.mobile.android.phone");
                defaultList.add("com.yahoo.mobile.client.android.yahoo");
                defaultList.add("com.yahoo.mobile.client.android.mail");
                defaultList.add("com.google.android.gm");
                defaultList.add("com.tencent.pb");
                defaultList.add("com.alterel.mguard_cn");
                defaultList.add("com.alterel.mguard");
                defaultList.add("com.android.phone");
                defaultList.add("com.android.server.telecom");
                defaultList.add("com.android.incallui");
                defaultList.add("android");
                defaultList.add("com.android.systemui");
                manager.defaultPackages.addAll(defaultList);
            }
            packages.addAll(manager.defaultPackages);
        }
        mergeCloudList(packages, splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationSelectList()), splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationDeselectList()));
        return packages;
    }

    /**
     * Edits localWhiteList in place and does nothing if any argument is null. Example: local [a,
     * b], select [c, b], deselect [a, c] gives [a, b, c] after the select step and [b] after the
     * deselect step, so deselect wins for a package in both.
     */
    public static void mergeCloudList(List<String> localWhiteList, List<String> cloudSelectList, List<String> cloudDeselectList) {
        if (localWhiteList != null && cloudSelectList != null && cloudDeselectList != null) {
            if (cloudSelectList.size() > 0) {
                for (String pkgName : cloudSelectList) {
                    if (!localWhiteList.contains(pkgName)) {
                        localWhiteList.add(pkgName);
                    }
                }
            }
            if (cloudDeselectList.size() > 0) {
                for (String pkgName : cloudDeselectList) {
                    // List.remove(Object) drops only the first match, so the loop repeats until no
                    // copy is left.
                    while (localWhiteList.contains(pkgName)) {
                        localWhiteList.remove(pkgName);
                    }
                }
            }
        }
    }

    /**
     * Folds the stored select and deselect lists into the two given lists in place, and the given
     * lists win a conflict; nothing is written back to the preferences. Both arguments must be
     * non-null and mutable. Example: given select [a] and deselect [b], stored select [b, c] and
     * stored deselect [a, d] give select [a, c] and deselect [b, d].
     */
    public static void reconcileLists(List<String> cloudSelectList, List<String> cloudDeselectList) {
        List<String> localSelectList = NotificationFilter.splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationSelectList());
        List<String> localDeselectList = NotificationFilter.splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationDeselectList());
        // Contradicted stored entries are removed first, which is what lets the given lists win in
        // the append loops below.
        for (String pkgName : cloudDeselectList) {
            if (localSelectList.contains(pkgName)) {
                localSelectList.remove(pkgName);
            }
        }
        for (String pkgName : cloudSelectList) {
            if (localDeselectList.contains(pkgName)) {
                localDeselectList.remove(pkgName);
            }
        }
        // Stored choices not overridden by the opposite list are added to the given lists
        for (String pkgName : localSelectList) {
            if (!cloudSelectList.contains(pkgName)) {
                cloudSelectList.add(pkgName);
            }
        }

        for (String pkgName : localDeselectList) {
            if (!cloudDeselectList.contains(pkgName)) {
                cloudDeselectList.add(pkgName);
            }
        }
    }

    /**
     * Returns true to skip, checked in this order: missing data or notification, a no-clear or
     * ongoing flag, a system package, no title and no text, progress extras, and a Gmail
     * notification without ticker text; anything else gives false.
     */
    @TargetApi(18)
    public static boolean shouldIgnore(NotificationData notificationData) {
        boolean ignore;
        if (notificationData == null || notificationData.notification == null) {
            return true;
        }
        if ((notificationData.notification.flags & Notification.FLAG_NO_CLEAR) == Notification.FLAG_NO_CLEAR || (notificationData.notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT) {
            return true;
        }
        // pkg must be non-null here; unlike the Gmail check below, this match ignores case.
        if (systemPackages.contains(notificationData.pkg.toLowerCase())) {
            return true;
        }
        boolean noTitleOrText = false;
        if (notificationData != null && notificationData.notification != null) {
            LinkedHashMap<Integer, String> extractTextViews = extractTextViews(notificationData.notification.contentView);
            String title = "";
            if (TextUtils.isEmpty(title)) {
                // Title order: the internal "title" view, else the first setText text, else the
                // title extra on API 19+, else the ticker text. getResourceId returns -1 when the
                // internal id can't be resolved.
                int titleId = getResourceId("title");
                if (extractTextViews.containsKey(Integer.valueOf(titleId))) {
                    title = extractTextViews.get(Integer.valueOf(titleId));
                } else if (extractTextViews.size() > 0) {
                    // Index 0 is the earliest setText action, because extractTextViews keeps the
                    // actions' order.
                    title = (String) extractTextViews.values().toArray()[0];
                }
                if (TextUtils.isEmpty(title)) {
                    if (Build.VERSION.SDK_INT >= 19 && notificationData.notification != null) {
                        Object extraTitle = notificationData.notification.extras.get(Notification.EXTRA_TITLE);
                        if (extraTitle != null) {
                            title = extraTitle.toString();
                        } else {
                            title = null;
                        }
                    }
                    if (TextUtils.isEmpty(title)) {
                        // The title falls back to the ticker text on every API level; the text
                        // below has no ticker fallback.
                        title = notificationData.getTickerText();
                    }
                }
            }
            String text = "";
            if (TextUtils.isEmpty(text)) {
                // Text order: the internal "text" view, else the second setText text, else the
                // "android.text" extra on API 19+.
                int textId = getResourceId("text");
                if (extractTextViews.containsKey(Integer.valueOf(textId))) {
                    text = extractTextViews.get(Integer.valueOf(textId));
                } else if (extractTextViews.size() >= 2) {
                    // With a single setText entry, that entry may already have served as the
                    // title, so it is not reused as text and the extras decide.
                    text = (String) extractTextViews.values().toArray()[1];
                } else {
                    text = "";
                }
                if (TextUtils.isEmpty(text)) {
                    if (Build.VERSION.SDK_INT >= 19 && notificationData.notification != null) {
                        Object extraText = notificationData.notification.extras.get(Notification.EXTRA_TEXT);
                        if (extraText != null) {
                            text = extraText.toString();
                        } else {
                            text = null;
                        }
                    } else {
                        text = null;
                    }
                }
            }
            // The values are written only when at least one is non-empty, so either may still be
            // empty or null. They are written before the progress and Gmail checks, so a
            // notification skipped there keeps them.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
                noTitleOrText = true;
            } else {
                notificationData.mTitle = title;
                notificationData.subtext = text;
            }
        }
        if (noTitleOrText) {
            return true;
        }
        boolean hasProgress = false;
        if (Build.VERSION.SDK_INT >= 19 && notificationData.notification != null && notificationData.notification.extras != null) {
            // Missing keys read as 0 and false, so a notification without progress extras passes.
            // A max of 100, or indeterminate with a max of 0, counts as progress and is skipped.
            int progressMax = notificationData.notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
            boolean indeterminate = notificationData.notification.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE);
            if (!(progressMax == 0 && !indeterminate)) {
                hasProgress = true;
            }
        }
        if (hasProgress) {
            return true;
        }

        if (notificationData == null) {
            ignore = false;
        } else {
            // Exact, case-sensitive package match; a null or empty ticker text makes this Gmail
            // notification skipped.
            if ("com.google.android.gm".equals(notificationData.pkg) && TextUtils.isEmpty(notificationData.getTickerText())) {
                ignore = true;
            } else {
                ignore = false;
            }
        }
        return ignore;
    }

    /**
     * Reads the named static int field of com.android.internal.R$id by reflection on every call. A
     * missing class or field, or any access failure, prints the exception and returns -1.
     */
    private static int getResourceId(String name) {
        try {
            return ((Integer) Class.forName("com.android.internal.R$id").getDeclaredField(name).get(null)).intValue();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (NoSuchFieldException e4) {
            e4.printStackTrace();
        } catch (RuntimeException e5) {
            e5.printStackTrace();
        }
        return -1;
    }

    /**
     * Maps view id to text for each "setText" action in the RemoteViews' "mActions", using the
     * action's "viewId" and "value". The LinkedHashMap keeps first-insertion order, so a second
     * setText on the same view replaces its text but keeps its earlier position. A null
     * RemoteViews gives an empty map, and a failure midway returns the entries gathered so far.
     */
    private static LinkedHashMap<Integer, String> extractTextViews(RemoteViews remoteViews) {
        Integer num;
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<>();
        if (remoteViews != null) {
            try {
                List<Object> list = (List) ReflectionHelper.getFieldValue(remoteViews, "mActions");
                if (list != null) {
                    for (Object m : list) {
                        if ("setText".equals(StringHelper.toText(ReflectionHelper.getFieldValue(m, "methodName")))) {
                            try {
                                num = (Integer) ReflectionHelper.getFieldValue(m, "viewId");
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                                num = null;
                            }
                            if (num != null) {
                                linkedHashMap.put(num, StringHelper.toText(ReflectionHelper.getFieldValue(m, "value")));
                            }
                        }
                    }
                }
            } catch (ClassCastException e2) {
                e2.printStackTrace();
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            } catch (RuntimeException e4) {
                e4.printStackTrace();
            }
        }
        return linkedHashMap;
    }

    /**
     * Returns a new mutable list; null or "" gives an empty list. String.split drops trailing
     * empty pieces, so "a#b#" gives [a, b], while "#a" gives ["", a].
     */
    public static List<String> splitPackages(String packages) {
        ArrayList arrayList = new ArrayList();
        if (packages != null) {
            String[] split = (packages.length() > 0 ? packages.split("#") : null);
            if (split != null) {
                int i = 0;
                while (i < split.length) {
                    arrayList.add(split[i]);
                    i++;
                }
            }
        }
        return arrayList;
    }

    /**
     * Inverse of splitPackages: [a, b, c] gives "a#b#c", and null or empty gives "".
     */
    public static String listToString(List<String> list) {
        String result = "";
        if (list == null || list.size() <= 0) {
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                result = result + list.get(i);
            } else {
                result = result + "#" + list.get(i);
            }
        }
        return result;
    }
}
