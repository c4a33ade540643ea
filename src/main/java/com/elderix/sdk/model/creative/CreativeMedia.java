/*
 * Classification works by substring of the constant name, so a new constant's name decides which
 * of these checks it passes.
 */
package com.elderix.sdk.model.creative;

import java.util.Locale;

/**
 * The media type of a creative, named by the profile's "format"; CardFactoryRegistry picks the
 * card for each.
 */
public enum CreativeMedia {
    UNKNOWN,
    CARD_ANIMATION_GENERAL,
    CARD_ANIMATION_POSTER,
    CARD_IMAGE_GENERAL,
    CARD_IMAGE_POSTER,
    CARD_VIDEO_GENERAL,
    CARD_VIDEO_POSTER,
    CARD_VIDEO_VAST,
    CARD_VIDEO_VPAID;

    /** "card_video_vast" and "VIDEO_VAST" both give CARD_VIDEO_VAST; anything else gives UNKNOWN. */
    public static CreativeMedia parse(String format) {
        if (format != null) {
            // Trimming and upper-casing in Locale.ROOT keep the match independent of the device
            // language.
            String name = format.trim().toUpperCase(Locale.ROOT);
            for (CreativeMedia media : values()) {
                // The second test lets a format leave out the CARD_ prefix.
                if (media.name().equals(name) || media.name().equals("CARD_" + name)) {
                    return media;
                }
            }
        }
        return UNKNOWN;
    }

    public static boolean isEmpty(CreativeMedia media) {
        // A null media counts as empty, just like UNKNOWN.
        return media == null || media == UNKNOWN;
    }

    public static boolean isVideo(CreativeMedia media) {
        // Also true for the VAST and VPAID constants, since their names contain VIDEO.
        return media != null && media.name().contains("VIDEO");
    }

    /** Video and animation creatives play over time; images do not. */
    public static boolean isMedia(CreativeMedia media) {
        // Null gives false, because both checks guard against it.
        return isVideo(media) || (media != null && media.name().contains("ANIMATION"));
    }

    public static boolean isPanoramic(CreativeMedia media) {
        return media != null && media.name().contains("PANORAMIC");
    }

    /** The ad's "has video content" check. */
    public static boolean isValidFormat(CreativeMedia media) {
        return isVideo(media);
    }
}
