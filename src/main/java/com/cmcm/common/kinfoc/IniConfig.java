/*
 * Reads a UTF-8 ini file once, in the constructor, into a map from section name to its key/value
 * map, then answers every lookup from memory with a default supplied by the caller. Lines are
 * trimmed and values are kept as strings; getInt parses them again on each call.
 */
package com.cmcm.common.kinfoc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * An ini file: [section] headers and key=value lines; ';' and '#' start comments.
 */
final class IniConfig {
    private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

    IniConfig(String path) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            // Stays null until the first header, so any key lines above the first [section] are
            // skipped.
            Map<String, String> section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = new HashMap<String, String>();
                    // A repeated header gets a fresh map that replaces the earlier one, so only
                    // the keys after the last copy of that section survive.
                    sections.put(line.substring(1, line.length() - 1).trim(), section);
                } else if (section != null && line.indexOf('=') > 0 && !line.startsWith(";") && !line.startsWith("#")) {
                    // Splits at the first '=', so "url=a=b" gives key url and value a=b; a later
                    // line with the same key overwrites the earlier one, and text after ';' inside
                    // a value stays part of the value.
                    int eq = line.indexOf('=');
                    section.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } finally {
            reader.close();
        }
    }

    String getString(String section, String key, String def) {
        Map<String, String> values = sections.get(section);
        String value = values != null ? values.get(key) : null;
        return value != null ? value : def;
    }

    int getInt(String section, String key, int def) {
        try {
            // A missing key parses the default's own text; an unparsable value such as "12abc"
            // throws inside and falls back to def.
            return Integer.parseInt(getString(section, key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
