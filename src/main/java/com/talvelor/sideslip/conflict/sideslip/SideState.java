/*
 * Holds the six side-slip values read by KeyInfoHandler.query, together with the row builder they
 * are written into.
 */
package com.talvelor.sideslip.conflict.sideslip;

import com.talvelor.sideslip.conflict.core.RowBuilder;

/**
 * KEY信息的状态
 */
public final class SideState {
  long lastManualTime;
  long firstDefaultOnTime;
  boolean openManual;
  boolean openDefault;
  boolean manualClosedEver;
  int flags;
  RowBuilder row;

  SideState(RowBuilder row) {
    this.row = row;
  }
}
