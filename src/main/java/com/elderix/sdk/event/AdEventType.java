/*
 * Constant names are the event names: EventHandler parses them exactly with valueOf, while
 * fromName matches without regard to case.
 */
package com.elderix.sdk.event;

/**
 * The kinds of events the SDK records and uploads; the name goes out as the event's "type".
 */
public enum AdEventType {
    UNKNOWN,
    REGISTER,
    UPGRADE,
    OPEN,
    CLOSE,
    ERROR,
    TRAFFIC,
    PRELOAD,
    BLOCK,
    LOADED,
    AD_ERROR,
    IMPRESSION,
    VIEWABLE_IMPRESSION,
    VIEW_ATTACHED,
    CLICK,
    CLICK_TRACKING,
    AD_MARKER_CLICK,
    START,
    PROGRESS,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE,
    STOPPED,
    SKIP,
    PAUSE,
    RESUME,
    REWIND,
    REPLAY,
    MUTE,
    UNMUTE,
    VIDEO_VIEW;

    /** The constant named by a JSON key, in any case; UNKNOWN when none matches. */
    public static AdEventType fromName(String name) {
        // A linear scan over all constants. A null name matches none and gives UNKNOWN, while
        // "click" gives CLICK.
        for (AdEventType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
