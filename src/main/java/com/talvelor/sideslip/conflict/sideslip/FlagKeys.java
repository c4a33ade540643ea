/*
 * Lists the six preference keys that serve as the column names of the one-row cursor that
 * KeyInfoHandler builds.
 */
package com.talvelor.sideslip.conflict.sideslip;

public final class FlagKeys {

  public static final String[] KEYS = {
      "flags",               // 标志记录
      "open_manual",         // 是否被使用者手动打开过
      "open_default",        // 是否被应用默认打开过
      "last_manual_time",    // 上次被使用者打开的时间
      "manual_closed_ever",  // 使用者是否手动关闭过侧滑
      "first_default_on_time"// 首次默认开启的时间
  };
}
