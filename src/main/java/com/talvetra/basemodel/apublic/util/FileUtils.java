/*
 * Finds the app's cache directory and copies an InputStream into a file, creating parent
 * directories as needed.
 */
package com.talvetra.basemodel.apublic.util;

import android.content.Context;

import com.talvetra.basemodel.apublic.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存目录与写文件。
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 应用缓存目录（优先外部缓存目录，网络缓存也在其中）。
     */
    public static String getCacheDir() {
        Context context = BaseApplication.context;
        if (context == null) {
            // Returns an empty string when the application context is not yet set.
            return "";
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把输入流写入 path（自动创建上级目录），写完关闭输入流；读写出错时抛给调用方。
     */
    public static void writeFile(InputStream input, String path, boolean append) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If mkdirs fails, opening the FileOutputStream throws FileNotFoundException, which is
            // an IOException passed to the caller.
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Both streams are closed even on failure. Errors from close itself are swallowed so
            // they never hide the original exception.
            close(out);
            close(input);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
