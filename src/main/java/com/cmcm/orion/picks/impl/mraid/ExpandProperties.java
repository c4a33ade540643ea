/*
 * A mutable holder. MraidHost writes useCustomClose and forceOrientation into it, and
 * WebBridge.setExpandProperties reads it back for the page.
 */
package com.cmcm.orion.picks.impl.mraid;

/**
 * MRAID expand properties of a creative.
 */
public final class ExpandProperties {
    public int width;
    public int height;
    public boolean useCustomClose;
    /** setOrientationProperties: "portrait", "landscape" or "none". */
    public String forceOrientation;
}
