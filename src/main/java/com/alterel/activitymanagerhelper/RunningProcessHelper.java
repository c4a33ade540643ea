/*
 * Builds a list of this package's RunningAppProcessInfo records and picks the data source by API
 * level. Below 21 it copies ActivityManager's running app processes. Above 23 it makes one record
 * per running service and fills in packages from PackageManager. From 21 to 23 it uses
 * ActivityManager's list only when that list contains another uid; otherwise it scans /proc
 * through ProcessList and ProcParser and keeps zygote children. The service path and the /proc
 * path share the same package-narrowing steps and the filterNonNull helper.
 */
package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.alterel.activitymanagerhelper.process.ProcessInfo;
import com.alterel.activitymanagerhelper.process.ProcessList;
import com.alterel.activitymanagerhelper.procfs.ProcParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class RunningProcessHelper {
    /**
     * Each call queries the system afresh and returns a new mutable list. Exceptions from the
     * ActivityManager, PackageManager and /proc reads that are caught only shrink the result or
     * leave a field at its fallback value, so in those cases callers get an empty or partial list
     * rather than an exception.
     */
    public static List<RunningAppProcessInfo> getRunningProcesses(Context context) {
        List<RunningAppProcessInfo> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21: copy the process list of ActivityManager
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // A null or empty list from ActivityManager leaves the result empty.
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                        if (appProcess != null) {
                            RunningAppProcessInfo info = new RunningAppProcessInfo();
                            info.processName = appProcess.processName;
                            info.pid = appProcess.pid;
                            info.uid = appProcess.uid;
                            info.importance = appProcess.importance;
                            info.pkgList = appProcess.pkgList;
                            // lastTrimLevel exists on the framework class only from API 16, so
                            // older releases get 0 instead of a field read that would fail at run
                            // time.
                            if (Build.VERSION.SDK_INT < 16) {
                                info.lastTrimLevel = 0;
                            } else {
                                info.lastTrimLevel = appProcess.lastTrimLevel;
                            }
                            info.lru = appProcess.lru;
                            info.importanceReasonCode = appProcess.importanceReasonCode;
                            info.importanceReasonComponent = appProcess.importanceReasonComponent;
                            info.importanceReasonPid = appProcess.importanceReasonPid;
                            // processState is not a public field of the framework record, so it is
                            // read by reflection. A missing field, a denied access or a wrong
                            // target object each leave processState at -1.
                            try {
                                Field declaredField = appProcess.getClass().getDeclaredField("processState");
                                declaredField.setAccessible(true);
                                Integer processState = (Integer) declaredField.get(appProcess);
                                if (processState != null) {
                                    info.processState = processState.intValue();
                                }
                            } catch (NoSuchFieldException e) {
                                info.processState = -1;
                            } catch (IllegalAccessException e) {
                                info.processState = -1;
                            } catch (IllegalArgumentException e) {
                                info.processState = -1;
                            }
                            result.add(info);
                        }
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT > 23) {
            // Above API 23: build the list from the running services
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningServiceInfo> services;
                try {
                    // Integer.MAX_VALUE asks for every running service with no cap. A
                    // RuntimeException from the call is printed and treated like an empty result,
                    // which leaves the returned list empty.
                    services = activityManager.getRunningServices(Integer.MAX_VALUE);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    services = null;
                }
                if (services != null && services.size() != 0) {
                    // A record is made for each service, not for each process, so a process that
                    // hosts two services appears twice with the same pid.
                    for (ActivityManager.RunningServiceInfo serviceInfo : services) {
                        if (serviceInfo != null) {
                            RunningAppProcessInfo info = new RunningAppProcessInfo();
                            info.processName = serviceInfo.process;
                            info.pid = serviceInfo.pid;
                            info.uid = serviceInfo.uid;
                            // The system server's process is renamed to "system", and the /proc
                            // path below does the same, so both sources give it the same name.
                            if (info.processName.equals("system_server")) {
                                info.processName = "system";
                            }
                            try {
                                // Fetches every package that shares the uid and drops null
                                // entries. If PackageManager throws, the exception is swallowed
                                // and pkgList keeps the value it had before.
                                String[] pkgs = context.getPackageManager().getPackagesForUid(info.uid);
                                if (pkgs != null) {
                                    info.pkgList = filterNonNull(pkgs);
                                } else {
                                    info.pkgList = null;
                                }
                            } catch (Exception e) {
                            }
                            // An empty array is turned into null, so the matching steps below only
                            // have to test for null.
                            if (info.pkgList != null && info.pkgList.length == 0) {
                                info.pkgList = null;
                            }
                            // Narrows a shared-uid package list to the package that owns the
                            // process. For example, process "com.example.app" with packages
                            // [com.example.lib, com.example.app] matches exactly and becomes
                            // [com.example.app].
                            boolean exactMatch = false;
                            if (info.processName != null && !info.processName.isEmpty() && info.pkgList != null) {
                                for (int i = 0; i < info.pkgList.length; i++) {
                                    if (info.processName.equals(info.pkgList[i])) {
                                        exactMatch = true;
                                        break;
                                    }
                                }
                            }
                            if (exactMatch) {
                                info.pkgList = new String[1];
                                info.pkgList[0] = info.processName;
                            } else {
                                // keep only the package whose name the process name contains
                                boolean partialMatch = false;
                                // matchIndex is declared outside the loop because its value at the
                                // break selects the package to keep. The match ignores case, so
                                // "com.example.app:remote" contains "com.example.app". The first
                                // matching package in array order wins, and when none matches the
                                // full list is kept.
                                int matchIndex = 0;
                                if (info.processName != null && !info.processName.isEmpty() && info.pkgList != null) {
                                    for (matchIndex = 0; matchIndex < info.pkgList.length; matchIndex++) {
                                        if (info.pkgList[matchIndex] != null && info.processName.toLowerCase().contains(info.pkgList[matchIndex].toLowerCase())) {
                                            partialMatch = true;
                                            break;
                                        }
                                    }
                                }
                                if (partialMatch) {
                                    String str = info.pkgList[matchIndex];
                                    info.pkgList = new String[1];
                                    info.pkgList[0] = str;
                                }
                            }
                            // 300 equals ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE.
                            // The service record carries no importance, so every record on this
                            // path gets that value.
                            info.importance = 300;
                            try {
                                // The same reflective read as for app processes, applied to the
                                // service record's class. If that class has no processState field,
                                // the value becomes -1.
                                Field declaredField = serviceInfo.getClass().getDeclaredField("processState");
                                declaredField.setAccessible(true);
                                Integer processState = (Integer) declaredField.get(serviceInfo);
                                if (processState != null) {
                                    info.processState = processState.intValue();
                                }
                            } catch (NoSuchFieldException e) {
                                info.processState = -1;
                            } catch (IllegalAccessException e) {
                                info.processState = -1;
                            } catch (IllegalArgumentException e) {
                                info.processState = -1;
                            }
                            result.add(info);
                        }
                    }
                }
            }
        } else {
            // API 21-23: use ActivityManager only if it lists processes of other uids, else read /proc
            int myUid = android.os.Process.myUid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = null;
            // hasOtherUid becomes true at the first non-null entry whose uid differs from myUid.
            // For example, entries with uids [10050, 10050] when myUid is 10050 leave it false and
            // send control to the /proc scan.
            boolean hasOtherUid = false;
            if (activityManager != null) {
                runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                        if (appProcess != null && appProcess.uid != myUid) {
                            hasOtherUid = true;
                            break;
                        }
                    }
                }
            }
            if (hasOtherUid) {
                // runningAppProcesses cannot be null here, because hasOtherUid is set only while
                // iterating it. Each record is copied field for field, as in the below-21 branch.
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess != null) {
                        RunningAppProcessInfo info = new RunningAppProcessInfo();
                        info.processName = appProcess.processName;
                        info.pid = appProcess.pid;
                        info.uid = appProcess.uid;
                        info.importance = appProcess.importance;
                        info.pkgList = appProcess.pkgList;
                        if (Build.VERSION.SDK_INT < 16) {
                            info.lastTrimLevel = 0;
                        } else {
                            info.lastTrimLevel = appProcess.lastTrimLevel;
                        }
                        info.lru = appProcess.lru;
                        info.importanceReasonCode = appProcess.importanceReasonCode;
                        info.importanceReasonComponent = appProcess.importanceReasonComponent;
                        info.importanceReasonPid = appProcess.importanceReasonPid;
                        try {
                            Field declaredField = appProcess.getClass().getDeclaredField("processState");
                            declaredField.setAccessible(true);
                            Integer processState = (Integer) declaredField.get(appProcess);
                            if (processState != null) {
                                info.processState = processState.intValue();
                            }
                        } catch (NoSuchFieldException e) {
                            info.processState = -1;
                        } catch (IllegalAccessException e) {
                            info.processState = -1;
                        } catch (IllegalArgumentException e) {
                            info.processState = -1;
                        }
                        result.add(info);
                    }
                }
            } else {
                ProcessList processList = ProcessList.getInstance();
                List<ProcessInfo> processes = null;
                // pid of the zygote started by init; its children are the app processes
                int zygotePid = -1;
                // If list() throws, processes stays null and this path returns an empty list. If
                // getPpid throws after list() has succeeded, the search stops with zygotePid still
                // at -1.
                try {
                    processes = processList.list();
                    for (ProcessInfo processInfo : processes) {
                        String processName = processInfo.getProcessName();
                        int pid = processInfo.pid;
                        int ppid = ProcParser.getPpid(processInfo.prefix);
                        // Only a process named "zygote" whose parent is pid 1 counts, and the
                        // first such process ends the search.
                        if (processName.equals("zygote") && ppid == 1) {
                            zygotePid = pid;
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (processes != null) {
                    try {
                        for (ProcessInfo processInfo : processes) {
                            // When no zygote was found, zygotePid stays -1 and every listed
                            // process is kept, not only app processes.
                            if (zygotePid == -1 || ProcParser.getPpid(processInfo.prefix) == zygotePid) {
                                RunningAppProcessInfo info = new RunningAppProcessInfo();
                                // The uid read from /proc takes the place of a framework record's
                                // uid and drives the PackageManager lookup below.
                                info.uid = ProcParser.getUid(processInfo.prefix);
                                info.pid = processInfo.pid;
                                info.processName = processInfo.getProcessName();
                                if (info.processName.equals("system_server")) {
                                    info.processName = "system";
                                }
                                try {
                                    String[] pkgs = context.getPackageManager().getPackagesForUid(info.uid);
                                    if (pkgs != null) {
                                        info.pkgList = filterNonNull(pkgs);
                                    } else {
                                        info.pkgList = null;
                                    }
                                } catch (Exception e) {
                                }
                                if (info.pkgList != null && info.pkgList.length == 0) {
                                    info.pkgList = null;
                                }
                                boolean exactMatch = false;
                                if (info.processName != null && !info.processName.isEmpty() && info.pkgList != null) {
                                    for (int i = 0; i < info.pkgList.length; i++) {
                                        if (info.processName.equals(info.pkgList[i])) {
                                            exactMatch = true;
                                            break;
                                        }
                                    }
                                }
                                if (exactMatch) {
                                    info.pkgList = new String[1];
                                    info.pkgList[0] = info.processName;
                                } else {
                                    // keep only the package whose name the process name contains
                                    boolean partialMatch = false;
                                    int matchIndex = 0;
                                    if (info.processName != null && !info.processName.isEmpty() && info.pkgList != null) {
                                        for (matchIndex = 0; matchIndex < info.pkgList.length; matchIndex++) {
                                            if (info.pkgList[matchIndex] != null && info.processName.toLowerCase().contains(info.pkgList[matchIndex].toLowerCase())) {
                                                partialMatch = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (partialMatch) {
                                        String str = info.pkgList[matchIndex];
                                        info.pkgList = new String[1];
                                        info.pkgList[0] = str;
                                    }
                                }
                                // A process with no name takes the first package of the narrowed
                                // list as its name.
                                if ((info.processName == null || info.processName.isEmpty()) && info.pkgList != null) {
                                    info.processName = info.pkgList[0];
                                }
                                // Importance is derived from the value that ProcParser.getOomAdj
                                // reads, mapped through RunningAppProcessInfo.oomAdjToImportance.
                                info.importance = RunningAppProcessInfo.oomAdjToImportance(ProcParser.getOomAdj(processInfo.prefix));
                                // /proc gives no process state, so -1 is set directly; the
                                // reflective paths use the same value on failure.
                                info.processState = -1;
                                // Processes running as uid 0 are dropped, but only after all the
                                // lookups above have run for them.
                                if (info.uid != 0) {
                                    result.add(info);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // An IOException partway through ends the scan and keeps the records
                        // already added, so the list can be partial.
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns a new array of the non-null entries in their original order. For example, [a, null,
     * b] gives [a, b], and an all-null input gives an empty array, which the callers then turn
     * into null.
     */
    private static String[] filterNonNull(String[] packages) {
        List nonNull = new ArrayList();
        for (String pkg : packages) {
            if (pkg != null) {
                nonNull.add(pkg);
            }
        }
        return (String[]) nonNull.toArray(new String[0]);
    }
}
