// Stand-in for OkGo 3.x (com.lzy.net:okgo), which no registry here serves. It holds only the
// fields the app reads and the OkServer stand-in fills.
package com.lzy.okgo.model;

import java.io.Serializable;

/** State of one download, kept by DownloadManager and handed to the listeners. */
public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** 0..1 */
    public float fraction;
    /** Bytes; -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public int status = NONE;
    public int priority;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", " + currentSize + "/" + totalSize
                + ", file=" + filePath + "}";
    }
}
