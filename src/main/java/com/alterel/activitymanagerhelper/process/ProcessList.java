/*
 * Turns the all-digit entries of one procfs root into ProcessInfo objects, one per process.
 * getInstance creates the only instance lazily, rooted at "/proc/", checking the volatile field
 * before and after taking the class lock. list() gets the filtered entry names from ProcUtils,
 * then pairs each pid with its own directory prefix.
 */
package com.alterel.activitymanagerhelper.process;

import com.alterel.activitymanagerhelper.procfs.ProcUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessList {
    private static final FilenameFilter pidFilter = new PidFilter();
    private static volatile ProcessList instance;
    private final String procRoot;

    private ProcessList(String str) {
        this.procRoot = str;
    }

    public final List<ProcessInfo> list() throws IOException {
        List<File> listFiles = ProcUtils.listFiles(this.procRoot, pidFilter);
        List<ProcessInfo> arrayList = new ArrayList<>(listFiles.size());
        for (File file : listFiles) {
            // The filter guarantees a digits-only name, and the prefix ends in a slash, e.g.
            // "/proc/123/", so readers can append names such as "status" or "cmdline".
            arrayList.add(new ProcessInfo(this.procRoot + file.getName() + "/", Integer.parseInt(file.getName())));
        }
        return arrayList;
    }

    public static ProcessList getInstance() {
        if (instance == null) {
            synchronized (ProcessList.class) {
                if (instance == null) {
                    instance = new ProcessList("/proc/");
                }
            }
        }
        return instance;
    }
}
