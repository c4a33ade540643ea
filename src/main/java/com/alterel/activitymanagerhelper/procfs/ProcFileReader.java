/*
 * Reads a File as characters by wrapping a ProcFileInputStream in an InputStreamReader with the
 * platform default charset.
 */
package com.alterel.activitymanagerhelper.procfs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public final class ProcFileReader extends InputStreamReader {
    public ProcFileReader(File file) throws FileNotFoundException {
        super(new ProcFileInputStream(file));
    }
}
