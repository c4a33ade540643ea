/*
 * Holds a wallpaper saved on the device: the NetWallpaper fields plus local file names and the
 * time it was saved. fromCursorLocal turns database rows into instances. compareTo orders them by
 * save time, so a sorted list puts the newest first.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.database.Cursor;

import com.drarivik.launcher.wallpaper.NetWallpaper;

import java.util.ArrayList;
import java.util.List;

/**
 * A wallpaper saved on this device (a wallpaper.db row or a fixed tile); sorted newest first.
 */
public class LocalWallpaper extends NetWallpaper implements Comparable<LocalWallpaper> {

    private static final long serialVersionUID = -4467110285573003829L;

    /** True for the picker tile that opens the image chooser. */
    private boolean isDefault;
    private String fileName;
    private String thumbnailFileName;
    private long localTime;
    private int wallPaperChooseType;

    public LocalWallpaper() {
    }

    public LocalWallpaper(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public LocalWallpaper(NetWallpaper wallpaper) {
        copyFrom(wallpaper);
    }

    /** Reads the rows of a "select * from wallpaper" cursor; null gives null. */
    public static List<LocalWallpaper> fromCursorLocal(Cursor cursor) {
        // An empty cursor gives an empty list, not null.
        if (cursor == null) {
            return null;
        }
        List<LocalWallpaper> list = new ArrayList<LocalWallpaper>();
        // moveToNext reads from the cursor's current position onward, so a fresh cursor yields
        // every row. The cursor is left open for the caller to close.
        while (cursor.moveToNext()) {
            LocalWallpaper wallpaper = new LocalWallpaper();
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
            // query must return every column below under exactly these names.
            wallpaper.setId(cursor.getLong(cursor.getColumnIndexOrThrow("souce_id")));
            wallpaper.setThumbUrl(cursor.getString(cursor.getColumnIndexOrThrow("thumbUrl")));
            wallpaper.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            wallpaper.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("categoryId")));
            // Only a stored 1 marks a user upload; any other value reads as false.
            wallpaper.setUser(cursor.getInt(cursor.getColumnIndexOrThrow("user_upload")) == 1);
            wallpaper.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("author")));
            // local_time is the key for compareTo's newest-first order.
            wallpaper.localTime = cursor.getLong(cursor.getColumnIndexOrThrow("local_time"));
            wallpaper.fileName = cursor.getString(cursor.getColumnIndexOrThrow("local_filename"));
            wallpaper.thumbnailFileName = cursor.getString(cursor.getColumnIndexOrThrow("local_thumbnail_filename"));
            wallpaper.setLiveWpDownUrl(cursor.getString(cursor.getColumnIndexOrThrow("live_wp_down_url")));
            list.add(wallpaper);
        }
        return list;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /** An effected wallpaper is one set by its choose type rather than from a bitmap. */
    public boolean isEffected() {
        return wallPaperChooseType != 0;
    }

    public int getWallPaperChooseType() {
        return wallPaperChooseType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        this.thumbnailFileName = thumbnailFileName;
    }

    @Override
    public int compareTo(LocalWallpaper another) {
        // The arguments are swapped to sort in descending order. With times 200 and 100, the 100
        // item gets Long.compare(200, 100) = 1 and sorts after the other; equal times compare as
        // 0.
        return Long.compare(another.localTime, localTime);
    }
}
