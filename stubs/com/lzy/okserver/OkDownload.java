// Stand-in for OkServer 2.x (com.lzy.net:okserver), which no registry here serves. It holds only
// the members the app calls.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The download manager: target folder, thread pool and one task per tag. */
public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    private String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "download" + File.separator;
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    /** The task for the tag, made for this request if there is none yet. */
    @SuppressWarnings("rawtypes")
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        synchronized (INSTANCE.tasks) {
            DownloadTask task = INSTANCE.tasks.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.tasks.put(tag, task);
            }
            return task;
        }
    }

    public DownloadTask getTask(String tag) {
        synchronized (tasks) {
            return tasks.get(tag);
        }
    }

    /** Makes (without starting) a task for each saved record that has none yet. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> result = new ArrayList<>();
        synchronized (INSTANCE.tasks) {
            for (Progress p : progressList) {
                DownloadTask task = INSTANCE.tasks.get(p.tag);
                if (task == null) {
                    if (p.status == Progress.WAITING || p.status == Progress.LOADING) {
                        p.status = Progress.PAUSE;
                    }
                    task = new DownloadTask(p, new GetRequest<File>(p.url));
                    INSTANCE.tasks.put(p.tag, task);
                }
                result.add(task);
            }
        }
        return result;
    }
}
