/*
 * Reads and writes a JSONObject as a whole file. Reading joins every line without separators and
 * parses the result; it returns null for an empty path, an empty file, text that does not parse or
 * any read error. Writing serializes the object, deletes any existing target and streams the bytes
 * into a new file, flushing and syncing before closing. It reports true only when the copy
 * finishes without an exception.
 */
package com.drarivik.cloudconfig.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public final class JsonFileUtil {

    private static JSONObject readJsonFile(File aFile) {
        JSONObject result = null;

        FileReader fr = null;
        BufferedReader br = null;
        try {
            StringBuffer buffer = new StringBuffer();
            String line = "";
            fr = new FileReader(aFile);
            br = new BufferedReader(fr);
            // readLine drops the line endings, which JSON does not need between tokens.
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            if (buffer.length() > 0) {
                result = new JSONObject(buffer.toString());
            }
        } catch (Exception e) {
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static JSONObject readJsonFromPath(String path) {
        return TextUtils.isEmpty(path) ? null : readJsonFile(new File(path));
    }

    public static boolean writeJsonFile(JSONObject json, File dstFile) {
        InputStream ins = null;
        try {
            // getBytes uses the platform default charset. A null json throws inside the try, so
            // the method returns false.
            ins = new ByteArrayInputStream(json.toString().getBytes());
            return copyToFile(ins, dstFile);
        } catch (Exception e) {
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    private static boolean copyToFile(InputStream inputStream, File destFile) {
        boolean result = false;
        try {
            // The delete result is ignored; FileOutputStream truncates the file anyway if it is
            // still there.
            if (destFile.exists()) {
                destFile.delete();
            }
            FileOutputStream out = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) >= 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.flush();
                try {
                    // sync forces the bytes to storage before close. A failed sync is ignored, and
                    // the write still counts as successful.
                    out.getFD().sync();
                } catch (IOException e) {
                }
                out.close();
            }
            result = true;
        } catch (IOException e) {
        }
        return result;
    }
}
