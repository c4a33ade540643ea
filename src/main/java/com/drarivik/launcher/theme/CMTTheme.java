/*
 * Describes a zip theme of type 3 whose extend data adds an LP flag and an online package name on
 * top of what ZipTheme stores. getExtendData and parseExtendData write and read the same two keys,
 * and icons and previews resolve under the theme's directory.
 */
package com.drarivik.launcher.theme;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A theme downloaded as a zip (type 3). An "LP" theme is one published online under another
 * package name, kept in its extend data as "onlinePkg".
 */
public class CMTTheme extends ZipTheme {
    private boolean isLpTheme;
    private String onlineThemePcName;

    @Override
    public int getThemeType() {
        return 3;
    }

    public boolean isIsLpTheme() {
        return isLpTheme;
    }

    public String getOnlineThemePcName() {
        return onlineThemePcName;
    }

    @Override
    public String getExtendData() {
        try {
            // The base class's JSON is extended rather than replaced, so its own keys survive;
            // when it is not a JSON object, the base string is returned unchanged.
            JSONObject value = new JSONObject(super.getExtendData());
            value.put("isLp", isLpTheme);
            value.put("onlinePkg", onlineThemePcName);
            return value.toString();
        } catch (JSONException ex) {
            return super.getExtendData();
        }
    }

    @Override
    public void parseExtendData(String data) {
        super.parseExtendData(data);
        // The base class has already parsed the data, so a null string or malformed JSON only
        // leaves the two extra fields at their previous values.
        if (data == null) {
            return;
        }
        try {
            JSONObject value = new JSONObject(data);
            isLpTheme = value.optBoolean("isLp", false);
            onlineThemePcName = value.optString("onlinePkg", null);
        } catch (JSONException ex) {
        }
    }

    @Override
    public String getIconPath(String iconId) {
        // Example: iconId "home" gives <dir>/icons/home.png.
        return getDir() + File.separator + "icons" + File.separator + iconId + ".png";
    }

    @Override
    public String getFolderPrefix() {
        return "cmt_";
    }

    @Override
    protected String getHDPreviewPath() {
        return "preview_hd";
    }

    @Override
    protected String getPreviewPath() {
        return "preview";
    }
}
