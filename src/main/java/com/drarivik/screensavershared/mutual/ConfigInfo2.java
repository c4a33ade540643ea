/*
 * Turns a JSON configuration string into ordered lists of peer packages, returning null instead of
 * throwing when the string is empty or malformed. parse expects a top-level object with an
 * optional "version" and a required "detail" object that holds three string arrays. Each array is
 * read separately by parseList, so one missing array leaves only that field null while the others
 * still parse.
 */
package com.drarivik.screensavershared.mutual;

import android.text.TextUtils;

import com.drarivik.screensavershared.appmonitor.DebugLog;
import com.drarivik.screensavershared.dependence.DependenceHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息
 */
public final class ConfigInfo2 {
    public String version;
    public String detail;
    public List<String> guidePriority;
    public List<String> showPriority;
    /**
     * Peers that take part in the over-charging sound ("locker_priority").
     */
    public List<String> packageNames;

    /**
     * Returns null when detail is empty or is not JSON with a "detail" object, because
     * getJSONObject then throws and the catch falls through to the end. The raw detail string is
     * kept on the result so it can be re-parsed or stored later.
     */
    public static ConfigInfo2 parse(String detail, String version) {
        String error = "";
        try {
            ConfigInfo2 info = new ConfigInfo2();
            info.detail = detail;
            if (!TextUtils.isEmpty(detail)) {
                JSONObject jsonObject = new JSONObject(detail);
                info.version = jsonObject.optString("version");
                // A version inside the JSON wins and the argument is only a fallback:
                // {"version":"2.1",...} with argument "1.0" yields "2.1".
                if (TextUtils.isEmpty(info.version)) {
                    info.version = version;
                }
                JSONObject child = jsonObject.getJSONObject("detail");
                info.guidePriority = parseList(child, "guide_prority");
                info.showPriority = parseList(child, "show_prority");
                info.packageNames = parseList(child, "locker_priority");
                return info;
            } else {
                error = "#Detail isEmpty#";
            }
        } catch (Exception e) {
            DebugLog.debug("MLOG", "parse error ");
            error = "#" + e.getMessage() + "#";
            e.printStackTrace();
        }
        if (DependenceHolder.instance != null) {
            new RuntimeException(error);
        }
        return null;
    }

    /**
     * Keeps array entries in order and drops empty strings, so ["a","","b"] gives [a, b]. A
     * missing or non-array tag throws JSONException and yields null, not an empty list.
     */
    private static List<String> parseList(JSONObject jsonObject, String tag) {
        List<String> priority = null;
        try {
            if (jsonObject != null) {
                JSONArray array = jsonObject.getJSONArray(tag);
                if (array != null) {
                    priority = new ArrayList<String>();
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        String value = array.optString(i);
                        if (!TextUtils.isEmpty(value)) {
                            priority.add(value);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            DebugLog.debug("MLOG", "parse error ");
            priority = null;
            e.printStackTrace();
        }
        return priority;
    }

}
