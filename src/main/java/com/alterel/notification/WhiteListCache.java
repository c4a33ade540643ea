/*
 * Holds the downloaded package list in memory, loading it from the installed file on any read that
 * finds it empty, and returns copies; applyDownloadedFile refills it under the same lock.
 */
package com.alterel.notification;

import java.util.ArrayList;
import java.util.List;

final class WhiteListCache {
    final List<String> packages = new ArrayList();

    WhiteListCache() {
    }

    public final List<String> getPackages() {
        synchronized (this.packages) {
            if (this.packages.isEmpty()) {
                WhiteListManager.getInstance();
                List<String> readWhiteListFile = WhiteListManager.readWhiteListFile();
                if (readWhiteListFile != null) {
                    this.packages.addAll(readWhiteListFile);
                }
            }
            return new ArrayList(this.packages);
        }
    }
}
