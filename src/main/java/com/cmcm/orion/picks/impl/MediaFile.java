/*
 * Describes one media file of a VAST linear creative: pixel size, bitrate, delivery, scaling
 * flags, url, MIME type, encoding and orientation. VastModel.pickMediaFile reads the encoding,
 * width, height and url to choose which file to play. The other fields are private with setters
 * only, so outside this class they are visible only through toString.
 */
package com.cmcm.orion.picks.impl;

import java.io.Serializable;

public final class MediaFile implements Serializable {
    private static final long serialVersionUID = -5809782578272711995L;
    /**
     * Pixel sizes; pickMediaFile scores a file by size only when both are above zero, so a file
     * left at the default 0 is never picked by that fallback.
     */
    private int videoWidth;
    private int videoHeight;
    private int bitrate;
    private String id;
    private String delivery;
    private boolean scalable;
    private boolean maintainAspectRatio;
    private String videoUrl;
    private String videoType;
    /**
     * Package-visible so VastModel.findMediaFileByType can compare it against "vp8" or "mp4"; that
     * check uses String.equals, so "MP4" or "VP8" would not match.
     */
    String encode;
    private boolean landscape;

    public MediaFile() {
    }

    public final int getVideoWidth() {
        return this.videoWidth;
    }

    public final int getVideoHeight() {
        return this.videoHeight;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public final void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public final void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public final void setMaintainAspectRatio(boolean maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public final void setEncode(String encode) {
        this.encode = encode;
    }

    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public final String toString() {
        return "MediaFile{videoWidth=" + this.videoWidth + ", videoHeight=" + this.videoHeight + ", bitrate=" + this.bitrate + ", id='" + this.id + '\'' + ", delivery='" + this.delivery + '\'' + ", scalable=" + this.scalable + ", maintainAspectRatio=" + this.maintainAspectRatio + ", videoUrl='" + this.videoUrl + '\'' + ", videoType='" + this.videoType + '\'' + ", encode='" + this.encode + '\'' + ", isLandscape='" + this.landscape + '\'' + '}';
    }
}
