/*
 * Holds one online wallpaper as read from the server's JSON: its ids, category, image and
 * thumbnail URLs, download count, author, a user flag and an optional live-wallpaper download
 * link. createFromJson fills a new or reused instance from one JSON element, copyFrom takes over
 * another instance's fields and cached bitmaps, and the live-wallpaper check depends only on the
 * download link.
 */
package com.drarivik.launcher.wallpaper;

import org.json.JSONObject;

/**
 * A wallpaper of the online list, as the wallpaper server describes it in list_N.json.
 */
public class NetWallpaper extends Wallpaper {

    /**
     * Kept fixed so that serialized wallpapers stay readable while the field layout remains
     * compatible.
     */
    private static final long serialVersionUID = 3012449178290544615L;

    private long id;
    private long idOfList;
    private int categoryId;
    private String url;
    private String thumbUrl;
    private int downloadCount;
    private String author;
    private boolean user;
    private String liveWpDownUrl;

    /**
     * Fills {@code into} (or a new wallpaper when it is null) from one element of the list's
     * "data" array.
     */
    public static NetWallpaper createFromJson(JSONObject json, NetWallpaper into) {
        NetWallpaper wallpaper = into != null ? into : new NetWallpaper();
        // Missing numeric fields read as 0 and a missing user field as false, since optLong and
        // optInt default to 0.
        wallpaper.id = json.optLong("id");
        // Without idOfList the wallpaper's own id is used, so {"id":7} gives idOfList 7.
        wallpaper.idOfList = json.optLong("idOfList", wallpaper.id);
        wallpaper.categoryId = json.optInt("categoryId");
        wallpaper.url = optStringOrNull(json, "url");
        wallpaper.thumbUrl = optStringOrNull(json, "thumbUrl");
        wallpaper.downloadCount = json.optInt("downloadCount");
        wallpaper.author = optStringOrNull(json, "author");
        // Only the number 1 marks a user wallpaper, and any other value or a missing field gives
        // false.
        wallpaper.user = json.optInt("user") == 1;
        wallpaper.liveWpDownUrl = optStringOrNull(json, "liveWpDownUrl");
        return wallpaper;
    }

    private static String optStringOrNull(JSONObject json, String key) {
        // The isNull check turns an explicit JSON null into Java null, where optString alone would
        // return the text "null".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** Copies the fields of another wallpaper. */
    protected final void copyFrom(NetWallpaper other) {
        id = other.id;
        idOfList = other.idOfList;
        categoryId = other.categoryId;
        url = other.url;
        thumbUrl = other.thumbUrl;
        downloadCount = other.downloadCount;
        author = other.author;
        user = other.user;
        liveWpDownUrl = other.liveWpDownUrl;
        // Besides the JSON fields, the thumbnail and big bitmaps held by other are passed to this
        // wallpaper's setters.
        setThumbBitmap(other.getThumbBitmap());
        setBigBitmap(other.getBigBitmap());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdOfList() {
        return idOfList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isUser() {
        return user;
    }

    public void setUser(boolean user) {
        this.user = user;
    }

    /** A live wallpaper is one that comes with a download link for its app. */
    public boolean isLiveWallpaper() {
        // An empty link counts as no live wallpaper, the same as a missing one.
        return liveWpDownUrl != null && liveWpDownUrl.length() > 0;
    }

    public String getLiveWpDownUrl() {
        return liveWpDownUrl;
    }

    public void setLiveWpDownUrl(String liveWpDownUrl) {
        this.liveWpDownUrl = liveWpDownUrl;
    }
}
