package com.alterel.activitymanagerhelper.process;

import com.alterel.activitymanagerhelper.procfs.ProcUtils;

import java.io.IOException;

public final class ProcessInfo {
    public final String prefix;
    public final int    pid;

    ProcessInfo(String str, int i) {
        this.prefix = str;
        this.pid = i;
    }

    public final String getProcessName() throws IOException {
        return ProcUtils.readFileText(this.prefix + "cmdline").split("\u0000")[0];
    }

    @Override
    public final String toString() {
        return String.format("pid=%d\n", new Object[] { Integer.valueOf(this.pid) });
    }
}
