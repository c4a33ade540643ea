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
     * Matched against the lower-cased package name in shouldIgnore.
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
     * Builds the package list from the cached cloud list, or from the built-in defaults when that
     * is empty. The stored select and deselect lists are then applied.
     */
    public static List<String> getIgnoredPackages() {
        WhiteListManager instance = WhiteListManager.getInstance();
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(instance.cache.getPackages());
        if (arrayList.size() <= 0) {
            // Defaults are built only once and kept in defaultPackages. Entries may repeat, as the
            // telecom package does.
            if (instance.defaultPackages.size() <= 0) {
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
                instance.defaultPackages.addAll(defaultList);
            }
            arrayList.addAll(instance.defaultPackages);
        }
        // Select entries are added first and deselect entries removed afterwards, so a package in
        // both stored lists ends up excluded.
        mergeCloudList(arrayList, splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationSelectList()), splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationDeselectList()));
        return arrayList;
    }

    /**
     * Mutates localWhiteList in place; does nothing if any argument is null. Example: [a,b],
     * select [c], deselect [b,c] gives [a].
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
                for (String pkgName2 : cloudDeselectList) {
                    // Loops because the list may hold duplicates; List.remove drops only the first
                    // match.
                    while (localWhiteList.contains(pkgName2)) {
                        localWhiteList.remove(pkgName2);
                    }
                }
            }
        }
    }

    /**
     * Mutates both given lists. Example: given select [x], deselect [y], stored select [y,z],
     * stored deselect [x,w] yield select [x,z], deselect [y,w].
     */
    public static void reconcileLists(List<String> cloudSelectList, List<String> cloudDeselectList) {
        List<String> localSelectList = NotificationFilter.splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationSelectList());
        List<String> localDeselectListList = NotificationFilter.splitPackages(ScreenSaverPrefs.getInstance(AppInitializer.getContext()).getNotificationDeselectList());
        for (String str : cloudDeselectList) {
            if (localSelectList.contains(str)) {
                // Removes only the first occurrence if the stored list repeats an entry.
                localSelectList.remove(str);
            }
        }
        for (String str : cloudSelectList) {
            if (localDeselectListList.contains(str)) {
                localDeselectListList.remove(str);
            }
        }
        // Stored choices not overridden by the opposite list are added to the given lists
        for (String pkgName : localSelectList) {
            if (!cloudSelectList.contains(pkgName)) {
                cloudSelectList.add(pkgName);
            }
        }

        for (String pkgName2 : localDeselectListList) {
            if (!cloudDeselectList.contains(pkgName2)) {
                cloudDeselectList.add(pkgName2);
            }
        }
    }

    /**
     * Returns true when the notification should be skipped. As a side effect it fills mTitle and
     * subtext when either was found.
     */
    @TargetApi(18)
    public static boolean shouldIgnore(NotificationData notificationData) {
        boolean z;
        if (notificationData == null || notificationData.notification == null) {
            return true;
        }
        // Either flag bit set is enough to skip.
        if ((notificationData.notification.flags & Notification.FLAG_NO_CLEAR) == Notification.FLAG_NO_CLEAR || (notificationData.notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT) {
            return true;
        }
        if (systemPackages.contains(notificationData.pkg.toLowerCase())) {
            return true;
        }
        boolean that_contentView = false;
        if (notificationData != null && notificationData.notification != null) {
            LinkedHashMap<Integer, String> extractTextViews = extractTextViews(notificationData.notification.contentView);
            String str2 = "";
            if (TextUtils.isEmpty(str2)) {
                // Title order: the internal "title" view, else the first setText text, else extras
                // on API 19+, else the ticker text.
                int resourceId = getResourceId("title");
                // When getResourceId fails it returns -1, which normally matches no key, so the
                // positional fallback is used.
                if (extractTextViews.containsKey(Integer.valueOf(resourceId))) {
                    str2 = extractTextViews.get(Integer.valueOf(resourceId));
                } else if (extractTextViews.size() > 0) {
                    str2 = (String) extractTextViews.values().toArray()[0];
                }
                if (TextUtils.isEmpty(str2)) {
                    if (Build.VERSION.SDK_INT >= 19 && notificationData.notification != null) {
                        Object obj = notificationData.notification.extras.get(Notification.EXTRA_TITLE);
                        if (obj != null) {
                            str2 = obj.toString();
                        } else {
                            str2 = null;
                        }
                    }
                    if (TextUtils.isEmpty(str2)) {
                        str2 = notificationData.getTickerText();
                    }
                }
            }
            String str3 = "";
            if (TextUtils.isEmpty(str3)) {
                // Text order: the internal "text" view, else the second setText text, else the
                // "android.text" extra on API 19+.
                int resourceId2 = getResourceId("text");
                if (extractTextViews.containsKey(Integer.valueOf(resourceId2))) {
                    str3 = extractTextViews.get(Integer.valueOf(resourceId2));
                } else if (extractTextViews.size() >= 2) {
                    str3 = (String) extractTextViews.values().toArray()[1];
                } else {
                    str3 = "";
                }
                if (TextUtils.isEmpty(str3)) {
                    if (Build.VERSION.SDK_INT >= 19 && notificationData.notification != null) {
                        Object obj2 = notificationData.notification.extras.get(Notification.EXTRA_TEXT);
                        if (obj2 != null) {
                            str3 = obj2.toString();
                        } else {
                            str3 = null;
                        }
                    } else {
                        str3 = null;
                    }
                }
            }
            // A notification with neither a title nor text is skipped and its fields are left
            // untouched.
            if (TextUtils.isEmpty(str2) && TextUtils.isEmpty(str3)) {
                that_contentView = true;
            } else {
                notificationData.mTitle = str2;
                notificationData.subtext = str3;
            }
        }
        if (that_contentView) {
            return true;
        }
        boolean contained = false;
        if (Build.VERSION.SDK_INT >= 19 && notificationData.notification != null && notificationData.notification.extras != null) {
            int i = notificationData.notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
            boolean z2 = notificationData.notification.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE);
            // Only notifications with progressMax 0 and no indeterminate flag pass; any progress
            // bar causes a skip.
            if (!(i == 0 && !z2)) {
                contained = true;
            }
        }
        if (contained) {
            return true;
        }

        if (notificationData == null) {
            z = false;
        } else {
            // Gmail notifications are skipped only when their ticker text is empty.
            if ("com.google.android.gm".equals(notificationData.pkg) && TextUtils.isEmpty(notificationData.getTickerText())) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    /**
     * Looks up an id in the platform's internal R.id by reflection; returns -1 on any failure.
     */
    private static int getResourceId(String str) {
        try {
            return ((Integer) Class.forName("com.android.internal.R$id").getDeclaredField(str).get(null)).intValue();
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
     * Maps view id to the text of each setText action in mActions, in action order. A later
     * setText on the same id replaces the text but keeps the first position.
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
     * Splits on "#". Null or "" gives an empty list. Example: "a#b" gives [a,b], while "a##b"
     * keeps an empty entry between them.
     */
    public static List<String> splitPackages(String str) {
        ArrayList arrayList = new ArrayList();
        if (str != null) {
            String[] split = (str.length() > 0 ? str.split("#") : null);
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
     * Inverse of splitPackages: [a,b] gives "a#b", and null or empty gives "". Names containing
     * "#" do not round-trip.
     */
    public static String listToString(List<String> list) {
        String str = "";
        if (list == null || list.size() <= 0) {
            return str;
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                str = str + list.get(i);
            } else {
                str = str + "#" + list.get(i);
            }
        }
        return str;
    }
}
