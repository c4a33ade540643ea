/*
 * File deletion helpers: removing one regular file, or a directory tree by emptying it recursively
 * and then removing the directory itself.
 */
package com.cmcm.common.kinfoc;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // Returns true once a regular file was found and delete was requested, whatever
        // File.delete returned; directories and missing paths give false.
        if (file.isFile() && file.exists()) {
            file.delete();
            flag = true;
        }
        return flag;
    }

    public static void deleteDirectory(String sPath) {
        try {
            deleteDirectoryContents(sPath);

            // 删除目录
            String filePath = sPath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            // The directory is removed only after its contents, since File.delete fails on a
            // non-empty directory.
            myFilePath.delete();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns true only if at least one subdirectory was handled; removing plain files alone
     * leaves false, and a missing path, a non-directory or a null listing return false at once.
     */
    private static boolean deleteDirectoryContents(String sPath) {
        boolean flag = false;
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return flag;
        }
        // 删除文件夹中的所有文件包括子目录
        String[] names = dirFile.list();
        if (names == null) {
            return flag;
        }
        for (String name : names) {
            File file;
            // Avoids a doubled separator when sPath already ends with one.
            if (sPath.endsWith(File.separator)) {
                file = new File(sPath + name);
            } else {
                file = new File(sPath + File.separator + name);
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                // 递规的方式删除文件夹
                deleteDirectoryContents(sPath + java.io.File.separatorChar
                        + name);
                // The subdirectory can be deleted only now that the recursive call has emptied it.
                file.delete();
                flag = true;
            }
        }
        return flag;
    }
}
