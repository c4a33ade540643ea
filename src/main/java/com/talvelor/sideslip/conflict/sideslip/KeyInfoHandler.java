/*
 * Serves a ConflictProvider's side-slip key state as a one-row cursor, and applies updates to it
 * in the provider's SharedPreferences. query reads the six keys through provider.readPref, copies
 * them into a SideState and writes them into the row. update stores plain keys as strings, merges
 * add_flag and remove_flag into the stored flags bitmask, and leaves write-once keys alone once
 * they are set.
 */
package com.talvelor.sideslip.conflict.sideslip;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.talvelor.sideslip.conflict.core.ArrayCursor;
import com.talvelor.sideslip.conflict.core.ConflictProvider;
import com.talvelor.sideslip.conflict.core.ConflictUtils;
import com.talvelor.sideslip.conflict.core.ProviderHelper;
import com.talvelor.sideslip.conflict.core.RowBuilder;

/**
 * 处理KEY信息
 */
public final class KeyInfoHandler implements ProviderHelper {

  private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  public KeyInfoHandler() {
    // The host is a wildcard, so any authority matches; code 1 is stop_side and code 2 is
    // key_info, each with or without one trailing segment.
    uriMatcher.addURI("*", "stop_side", 1);
    uriMatcher.addURI("*", "stop_side/*", 1);

    uriMatcher.addURI("*", "key_info", 2);
    uriMatcher.addURI("*", "key_info/*", 2);
  }

  @Override
  public final Cursor query(ConflictProvider provider) {

    // A missing value falls back to the provider's mFlags for flags, to -1 for both times, and to
    // false for the three booleans.
    int flags = ConflictUtils.parseInt(provider.readPref("flags", provider.mFlags));
    long lastManualTime = ConflictUtils.parseLong(provider.readPref("last_manual_time", -1));
    long firstDefaultOnTime = ConflictUtils.parseLong(provider.readPref("first_default_on_time", -1));
    boolean openManual = ConflictUtils.parseBoolean(provider.readPref("open_manual", false));
    boolean openDefault = ConflictUtils.parseBoolean(provider.readPref("open_default", false));
    boolean manualClosedEver = ConflictUtils.parseBoolean(provider.readPref("manual_closed_ever", false));

    ArrayCursor cursor = new ArrayCursor(FlagKeys.KEYS, (byte) 0);
    // 新增一行，必要时扩充数据数组
    int rowIndex = cursor.rowCount++;
    int size = cursor.rowCount * cursor.columnCount;
    // Growth at least doubles the array and never gives less than the needed size: with 6 columns
    // and a 4-slot array, doubling gives 8, which covers the 6 slots of the first row.
    if (size > cursor.data.length) {
      Object[] oldData = cursor.data;
      int newLength = cursor.data.length << 1;
      cursor.data = new Object[newLength >= size ? newLength : size];
      System.arraycopy(oldData, 0, cursor.data, 0, oldData.length);
    }
    RowBuilder row = new RowBuilder(cursor, rowIndex);
    SideState state = new SideState(row);
    state.lastManualTime = lastManualTime;
    state.flags = flags;
    state.firstDefaultOnTime = firstDefaultOnTime;
    state.openManual = openManual;
    state.openDefault = openDefault;
    state.manualClosedEver = manualClosedEver;

    state.row.add("flags", state.flags);
    state.row.add("last_manual_time", state.lastManualTime);
    state.row.add("first_default_on_time", state.firstDefaultOnTime);
    // Booleans go into the row as the strings true or false, while flags and both times are added
    // as numbers.
    state.row.add("open_manual", String.valueOf(state.openManual));
    state.row.add("open_default", String.valueOf(state.openDefault));
    state.row.add("manual_closed_ever", String.valueOf(state.manualClosedEver));

    return cursor;
  }

  @Override
  public final int update(ConflictProvider provider, Uri uri, ContentValues values) {

    // A URI that is not in the table yields NO_MATCH and, like stop_side, changes nothing; every
    // path returns 0.
    int flag = uriMatcher.match(uri);
    switch (flag) {
      case 2: {
        if (values == null || values.size() == 0) {
          break;
        }
        SharedPreferences pref = provider.getPreferences();
        SharedPreferences.Editor editor = pref.edit();
        Log.d("SideProviderHelper", "updateKeyInfo()    " + provider.getAuthority() + " from " + provider.getClass().getName());
        Log.d("SideProviderHelper", "updateKeyInfo()    provider,flags=0x" + Integer.toHexString(provider.mFlags));

        int flags = ConflictUtils.parseInt(provider.readPref("flags", provider.mFlags));
        Log.d("SideProviderHelper", "updateKeyInfo()    preference,flags=0x" + Integer.toHexString(flags));
        boolean appendFlag = false;
        for (String _k : values.keySet()) {
          // A write-once key that is already stored is skipped, so the first value stored wins; if
          // the key is absent, it is written like any other key.
          if (!KeyInfo.isSideKey(_k) && pref.contains(_k)) {
            continue;
          }
          String _v = String.valueOf(values.get(_k));
          // Bits are merged in keySet order: starting from 0x5, add_flag 2 gives 0x7, and
          // remove_flag 4 then gives 0x3. If both name the same bit, that order decides the
          // result.
          if (TextUtils.equals(_k, "add_flag")) {
            appendFlag = true;
            flags |= ConflictUtils.parseInt(_v);
            Log.d("SideProviderHelper", "updateKeyInfo()    ADD    0x" + Integer.toHexString(ConflictUtils.parseInt(_v)));
          } else if (TextUtils.equals(_k, "remove_flag")) {
            appendFlag |= true;
            flags &= ~ConflictUtils.parseInt(_v);
            Log.d("SideProviderHelper", "updateKeyInfo()    REMOVE 0x" + Integer.toHexString(ConflictUtils.parseInt(_v)));
          } else {
            editor.putString(_k, _v);
          }
        }
        Log.d("SideProviderHelper", "updateKeyInfo()    flags=0x" + Integer.toHexString(flags));
        if (appendFlag) {
          // This is written only after an add or a remove. Because it is the later put, it
          // replaces any flags value passed as a plain key in the same batch.
          editor.putString("flags", String.valueOf(flags));
        }

        // Nothing in the editor reaches the preferences until this commit.
        editor.commit();
        break;
      }

      case 1: {

        break;
      }
    }
    return 0;
  }
}
