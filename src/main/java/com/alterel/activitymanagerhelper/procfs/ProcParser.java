/*
 * Parses single values from files in a per-process directory whose path, ending in a slash, is the
 * argument. Each method reads the text through ProcUtils and returns a fixed default when the
 * value is absent or will not parse.
 */
package com.alterel.activitymanagerhelper.procfs;

import java.io.IOException;

public final class ProcParser {
    public static int getOomAdj(String str) throws IOException {
        String readFileText = ProcUtils.readFileText(str + "oom_adj");
        // A missing or unreadable file reads as "", which fails to parse and so yields -32.
        int i = -32;
        try {
            return Integer.parseInt(readFileText);
        } catch (NumberFormatException e) {
            return i;
        }
    }

    public static int getPpid(String str) throws IOException {
        int i = 1;
        // For a line "PPid:\t812", splitting on ":" gives two parts and the trimmed second one,
        // 812, is returned; anything else falls back to 1.
        for (String line : ProcUtils.readFileText(str + "status").split(System.getProperty("line.separator"))) {
            if (line.contains("PPid:")) {
                String[] split = line.split(":");
                if (split.length == 2) {
                    try {
                        return Integer.parseInt(split[1].trim());
                    } catch (NumberFormatException e) {
                        return i;
                    }
                }
            }
        }
        return i;
    }

    public static int getUid(String str) throws IOException {
        String[] split = ProcUtils.readFileText(str + "status").split(System.getProperty("line.separator"));
        String[] strArr = null;
        for (String line : split) {
            if (line.contains("Uid:")) {
                try {
                    // A line "Uid:\t10057\t10057\t10057\t10057" splits on whitespace into "Uid:"
                    // and four numbers; the first number, at index 1, is returned.
                    strArr = line.split("\\s+");
                } catch (StringIndexOutOfBoundsException e) {
                }
                if (strArr != null && strArr.length >= 2) {
                    try {
                        return Integer.parseInt(strArr[1]);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
        }
        // No matching line, as with an empty file, gives 0.
        return 0;
    }
}
