// Stand-in for OkServer 2.x (com.lzy.net:okserver), which no registry here serves. It holds only
// the members the app calls; the download itself runs on OkHttp 3.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one url into OkDownload's folder, resuming a partial file with a Range request.
 * Listener callbacks are posted to the main thread.
 */
public class DownloadTask implements Runnable {
    private static final long REFRESH_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Request<File, ?> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ?> request) {
        this.request = request;
        Progress saved = DownloadManager.getInstance().get(tag);
        if (saved != null) {
            progress = saved;
        } else {
            progress = new Progress();
            progress.tag = tag;
            progress.url = request.getUrl();
            progress.folder = OkDownload.getInstance().getFolder();
        }
    }

    /** A task for a saved record (see OkDownload.restore). */
    public DownloadTask(Progress saved, Request<File, ?> request) {
        this.request = request;
        this.progress = saved;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Saves the record in DownloadManager. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag, listener);
        }
    }

    /** Queues the download; a running or queued task is left as it is. */
    public void start() {
        synchronized (progress) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            if (progress.status == Progress.FINISH && progress.filePath != null
                    && new File(progress.filePath).length() == progress.totalSize) {
                postFinish(new File(progress.filePath));
                return;
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
        }
        postProgress();
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Stops a queued or running download; what was written stays for a later start. */
    public void pause() {
        boolean wasQueued;
        synchronized (progress) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            wasQueued = OkDownload.getInstance().getThreadPool().remove(this);
        }
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (wasQueued) {
            postProgress();
        }
    }

    @Override
    public void run() {
        synchronized (progress) {
            if (progress.status != Progress.WAITING) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners()) l.onStart(progress);
            }
        });
        try {
            File file = download();
            if (file == null) {
                postProgress();
                return;
            }
            synchronized (progress) {
                progress.status = Progress.FINISH;
                progress.fraction = 1f;
                progress.speed = 0;
            }
            postProgress();
            postFinish(file);
        } catch (Throwable e) {
            synchronized (progress) {
                if (progress.status == Progress.PAUSE) {
                    postProgress();
                    return;
                }
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners()) l.onError(progress);
                }
            });
        } finally {
            call = null;
        }
    }

    /** Returns the finished file, or null when paused part way. */
    private File download() throws IOException {
        String folder = progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder();
        progress.folder = folder;
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + folder);
        }
        long start = 0;
        if (progress.fileName != null) {
            File old = new File(dir, progress.fileName);
            if (old.isFile() && progress.currentSize > 0 && old.length() == progress.currentSize) {
                start = progress.currentSize;
            }
        }
        if (start > 0) {
            request.headers("Range", "bytes=" + start + "-");
        } else {
            request.headers("Range", "bytes=0-");
        }
        call = request.getRawCall();
        if (progress.status != Progress.LOADING) {
            return null;
        }
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response for " + progress.url);
            }
            if (response.code() != 206) {
                start = 0;
            }
            if (progress.fileName == null) {
                progress.fileName = fileNameOf(response);
            }
            File file = new File(dir, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            long length = body.contentLength();
            progress.totalSize = length >= 0 ? start + length : -1;
            progress.currentSize = start;
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.setLength(start);
                out.seek(start);
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                long lastPost = SystemClock.elapsedRealtime();
                long bytesSincePost = 0;
                // Progress is posted every REFRESH_MS, or after every 1% (256 KB when the size is
                // unknown), whichever comes first.
                long step = progress.totalSize > 0 ? Math.max(progress.totalSize / 100, 8192) : 256 * 1024;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (progress.status != Progress.LOADING) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    bytesSincePost += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastPost >= REFRESH_MS || bytesSincePost >= step) {
                        if (now > lastPost) {
                            progress.speed = bytesSincePost * 1000 / (now - lastPost);
                        }
                        updateFraction();
                        lastPost = now;
                        bytesSincePost = 0;
                        save();
                        postProgress();
                    }
                }
            } finally {
                out.close();
            }
            if (progress.totalSize < 0) {
                progress.totalSize = progress.currentSize;
            }
            updateFraction();
            save();
            return file;
        } finally {
            response.close();
        }
    }

    private void updateFraction() {
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
    }

    private String fileNameOf(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).replace("\"", "").trim();
                int semi = name.indexOf(';');
                if (semi >= 0) name = name.substring(0, semi);
                if (!name.isEmpty()) return name;
            }
        }
        String path = response.request().url().encodedPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        return last.isEmpty() ? "download_" + System.currentTimeMillis() : last;
    }

    private List<DownloadListener> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private void postProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners()) l.onProgress(progress);
            }
        });
    }

    private void postFinish(final File file) {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners()) l.onFinish(file, progress);
            }
        });
    }

    /**
     * The callback runs inline when the caller is already on the main thread, so listeners can
     * fire before start() returns; start() on a finished task, for example, calls onFinish at
     * once. The public OkServer posts each callback through a main-thread Handler instead.
     */
    private static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
