// Stand-in for OkServer 2.x (com.lzy.net:okserver), which no registry here serves. It holds only
// the members the app and DownloadTask use.
package com.lzy.okserver.download;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs downloads, at most corePoolSize at once; waiting tasks start by higher priority first. */
public class DownloadThreadPool {
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 1, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(11, new Comparator<Runnable>() {
                @Override
                public int compare(Runnable a, Runnable b) {
                    return Integer.compare(priority(b), priority(a));
                }
            }));

    private static int priority(Runnable r) {
        return r instanceof DownloadTask ? ((DownloadTask) r).progress.priority : 0;
    }

    public int getCorePoolSize() {
        return executor.getCorePoolSize();
    }

    public void setCorePoolSize(int corePoolSize) {
        int size = Math.max(1, corePoolSize);
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }

    void execute(DownloadTask task) {
        executor.execute(task);
    }

    /** True if the task was still queued (not yet running). */
    boolean remove(DownloadTask task) {
        return executor.remove(task);
    }
}
