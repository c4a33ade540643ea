/*
 * Plain holder for a cover's enabled flag, false by default, and two text strings.
 */
package com.drarivik.ss5;

public final class CoverInfo {
    public boolean enabled = false;
    public String primaryText;
    public String secondaryText;
}
