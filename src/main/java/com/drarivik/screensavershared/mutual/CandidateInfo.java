/*
 * Mutable per-package record of a peer's reported state, which MutualManager stores, merges and
 * ranks by package.
 */
package com.drarivik.screensavershared.mutual;

public final class CandidateInfo {
    public String mPackage;
    public boolean enabled;

    public boolean hasReport;
    public boolean hasGuide;
    public int priority = 0;

    public int active;
}
