/*
 * Resolves a root directory for app files and measures or empties file trees. Both walks recurse
 * through File.listFiles and treat a null listing as empty.
 */
package com.talvetra.basemodel.apublic.util;

import android.os.Environment;

import com.talvetra.basemodel.apublic.base.BaseApplication;

import java.io.File;

/**
 * 文件工具：根目录、文件夹大小、删除。
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 应用文件的根目录（外部存储根目录，不可用时用应用私有目录），不以 "/" 结尾。
     */
    public static String getRootFilePath() {
        // Uses external storage whenever it is mounted. Otherwise it falls back to the app's files
        // directory, or to the system data directory when the application context is not yet set.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if (BaseApplication.context != null) {
            return BaseApplication.context.getFilesDir().getAbsolutePath();
        }
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * 文件或文件夹（含子文件夹）的字节数，不存在时为 0。
     */
    public static long getFolderSize(String path) {
        if (path == null) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 删除文件；是文件夹时删除其中所有内容（文件夹本身保留）。
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. Failures are
     * ignored, so some entries may remain.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }
}
