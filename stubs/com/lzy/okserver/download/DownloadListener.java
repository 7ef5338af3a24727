// Stand-in for OkServer 2.x (com.lzy.net:okserver), which no registry here serves. It holds only
// the members the app uses.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/** Callbacks of a DownloadTask, all on the main thread. Registered under its tag. */
public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    /** Also called on waiting and pause, with progress.status telling which. */
    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
