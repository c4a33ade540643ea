/*
 * Broadcasts side-slip changes to ContentObservers through two fixed content URIs: one for
 * someone-on changes and one for all-off. Registration, unregistration and notification all go
 * through the application context's ContentResolver. Observers register on the base URI with
 * descendants included, while notifications go to that URI with an ID appended, so the flag that
 * includes descendants must stay true.
 */
package com.talvelor.sideslip.conflict.sideslip;

import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.talvelor.sideslip.conflict.core.ConflictUtils;

/**
 * 通知，管理观察者，通知KEY变化
 */
public class SideNotifier {

  private static SideNotifier instance;
  private static Uri onUri;
  private static Uri allOffUri;

  private SideNotifier() {
  }

  public static SideNotifier getInstance() {

    // The second null test stops two threads that both passed the first test from creating two
    // instances.
    if (instance == null) {
      synchronized (SideNotifier.class) {
        if (instance == null) {
          instance = new SideNotifier();
        }
      }
    }
    return instance;
  }

  /**
   * 注销观察者
   */
  public static void unregisterObserver(Context context, ContentObserver observer) {

    context.getApplicationContext().getContentResolver().unregisterContentObserver(observer);
  }


  static {

    new Pair<Boolean, Object>(false, null);

    onUri = ConflictUtils.buildUri("com.cmcm.obsarel.internal.side.authority.SOMEONE_ON", "flags");
    allOffUri = ConflictUtils.buildUri("com.cmcm.obsarel.internal.side.authority.ALL_OFF", "flags");
    new Handler(Looper.getMainLooper());
  }

  /**
   * 注册打开观察者
   */
  public static void registerOnObserver(Context context, ContentObserver observer) {

    context.getApplicationContext().getContentResolver().registerContentObserver(onUri, true,
        observer);
  }

  /**
   * 注册全部关闭观察者
   */
  public static void registerAllOffObserver(Context context, ContentObserver observer) {

    context.getApplicationContext().getContentResolver().registerContentObserver(allOffUri, true,
        observer);
  }

  /**
   * 通知KEY发生变化
   */
  public static void notifyKeyChanged(Context context, int change) {

    // The change code travels as the last path segment; for example, change 3 notifies the on URI
    // with /3 appended, and observers receive that full URI.
    Uri uri = ContentUris.withAppendedId(onUri, change);
    context.getApplicationContext().getContentResolver().notifyChange(uri, null);
  }

  public static void notifyAllOff(Context context) {

    Uri uri = ContentUris.withAppendedId(allOffUri, 0);
    context.getApplicationContext().getContentResolver().notifyChange(uri, null);
  }
}
