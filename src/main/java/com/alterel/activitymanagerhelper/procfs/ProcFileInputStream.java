/*
 * A plain FileInputStream over a File, used as the byte source beneath ProcFileReader.
 */
package com.alterel.activitymanagerhelper.procfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class ProcFileInputStream extends FileInputStream {
    public ProcFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
