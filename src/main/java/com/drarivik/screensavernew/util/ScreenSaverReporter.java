/*
 * Stamps each event with one shared EventSource named "screensaver", then posts it to EventCenter
 * and forwards it to DependenceHolder.instance, in that order.
 */
package com.drarivik.screensavernew.util;

import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class ScreenSaverReporter {
  static public String sourceName = "screensaver";
  private static client.core.model.EventSource model = new client.core.model.EventSource(sourceName);

  static public void report(client.core.model.Event report) {
    report.source = model;
    client.core.EventCenter.getInstance().post(report);
    DependenceHolder.instance.sendReport(report);
  }
}
