/*
 * Holds the file helpers that the procfs code reads through. listFiles returns a directory's
 * filtered entry names as relative File objects. When the platform SELinux class reports SELinux
 * both enabled and enforced, it keeps only the entries whose security context it can read.
 * readFileText reads a whole file through ProcFileReader and returns it trimmed, turning open and
 * read failures into an empty string so parsers treat a missing file as empty text.
 */
package com.alterel.activitymanagerhelper.procfs;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcUtils {
    public static List<File> listFiles(String dirPath, FilenameFilter filenameFilter) throws IOException {
        Class cls;
        Boolean bool = Boolean.valueOf(false);
        try {
            cls = Class.forName("android.os.SELinux");
            // Both reflective checks must return true for filtering to apply; if the class is
            // absent or any call fails, the flag stays false and every filtered entry is kept.
            bool = Boolean.valueOf((((Boolean) cls.getDeclaredMethod("isSELinuxEnabled", new Class[0]).invoke(null, new Object[0])).booleanValue() && ((Boolean) cls.getDeclaredMethod("isSELinuxEnforced", new Class[0]).invoke(null, new Object[0])).booleanValue()) ? true : bool.booleanValue());
        } catch (ClassNotFoundException e) {
            cls = null;
        } catch (IllegalAccessException e) {
            cls = null;
        } catch (InvocationTargetException e) {
            cls = null;
        } catch (NoSuchMethodException e) {
            cls = null;
        }
        // dirPath is joined to entry names by plain concatenation below, so it must end in a
        // separator, as "/proc/" does.
        File file = new File(dirPath);
        if (!file.isDirectory()) {
            throw new IOException(dirPath + " is not directory");
        }
        String[] list = file.list(filenameFilter);
        List<File> arrayList = list == null ? new ArrayList<File>(0) : new ArrayList<File>(list.length);
        if (list != null) {
            for (String name : list) {
                // With SELinux enforcing, keep only entries whose security context can be read
                if (bool.booleanValue()) {
                    String fileContext;
                    try {
                        // With dirPath "/proc/" and entry "123", the context of "/proc/123" is
                        // requested; a failed lookup counts as null and drops the entry.
                        Method declaredMethod = cls.getDeclaredMethod("getFileContext", new Class[]{String.class});
                        fileContext = declaredMethod != null ? (String) declaredMethod.invoke(null, new Object[]{dirPath + name}) : null;
                    } catch (NoSuchMethodException e) {
                        fileContext = null;
                    } catch (IllegalAccessException e) {
                        fileContext = null;
                    } catch (InvocationTargetException e) {
                        fileContext = null;
                    }
                    if (fileContext != null) {
                        // Only the bare name is stored, so callers must rebuild the full path from
                        // dirPath themselves.
                        arrayList.add(new File(name));
                    }
                } else {
                    arrayList.add(new File(name));
                }
            }
        }
        return arrayList;
    }

    public static String readFileText(String path) throws IOException {
        return readFile(new File(path));
    }

    private static String readFile(File file) throws IOException {
        ProcFileReader procFileReader = null;
        String trim;
        try {
            procFileReader = new ProcFileReader(file);
            char[] cArr = new char[128];
            Arrays.fill(cArr, ' ');
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                int read = procFileReader.read(cArr, 0, 128);
                // Reading stops at end of stream, where read returns -1, and only the count
                // actually read into each chunk is appended.
                if (read <= 0) {
                    break;
                }
                stringBuilder.append(cArr, 0, read);
            }
            trim = stringBuilder.toString().trim();
        } catch (IOException e) {
            // Open failures, including FileNotFoundException, arrive here with the reader still
            // null, so an absent file reads as "".
            if (procFileReader != null) {
                procFileReader.close();
            }
            return "";
        } catch (IllegalArgumentException e) {
            if (procFileReader != null) {
                procFileReader.close();
            }
            return "";
        } catch (Throwable error) {
            if (procFileReader != null) {
                procFileReader.close();
            }
            throw error;
        }
        procFileReader.close();
        return trim;
    }
}
