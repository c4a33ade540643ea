/*
 * Process-wide singleton holding the built-in default packages and the in-memory cache of the
 * downloaded list, plus the reader for the installed file. readWhiteListFile loads the file at
 * WhiteListUpdater's JSON path, and parseWhiteList takes the string entries of its top-level
 * "data" array.
 */
package com.alterel.notification;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteListManager {
    /**
     * Filled lazily by NotificationFilter.getIgnoredPackages the first time it finds both this
     * list and the cache empty.
     */
    final List<String> defaultPackages = new ArrayList();
    WhiteListCache cache = new WhiteListCache();
    private static WhiteListManager instance;

    private WhiteListManager() {
    }

    public static WhiteListManager getInstance() {
        if (instance == null) {
            synchronized (WhiteListManager.class) {
                if (instance == null) {
                    instance = new WhiteListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty list when the file is missing or unreadable. Lines are concatenated without
     * newlines before parsing, which JSON allows since line breaks are only whitespace there.
     */
    static List<String> readWhiteListFile() {
        ArrayList arrayList = new ArrayList();
        File file = new File(WhiteListUpdater.getJsonFilePath());
        if (file.exists()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuffer.append(readLine);
                }
                arrayList.addAll(parseWhiteList(stringBuffer.toString()));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Example: {"data":["a","b"]} gives [a, b]; text that is not valid JSON is logged and gives an
     * empty list.
     */
    private static List<String> parseWhiteList(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("data");
            for (int i = 0; i < optJSONArray.length(); i++) {
                arrayList.add((String) optJSONArray.opt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
