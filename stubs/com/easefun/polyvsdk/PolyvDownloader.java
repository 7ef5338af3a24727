// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloader of one video definition: fetches the file from the video cloud (the stand-in server)
 * on its own thread into the download directory, reporting speed, progress and the outcome on
 * the main thread. stop() ends it; start() again starts over.
 */
public class PolyvDownloader {
    private final String vid;
    private final int bitrate;
    private final int fileType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IPolyvDownloaderProgressListener2 progressListener;
    private IPolyvDownloaderSpeedListener speedListener;
    private volatile boolean downloading;
    private volatile long current, total;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.fileType = fileType;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        this.progressListener = listener;
    }

    public void setPolyvDownloadSpeedListener(IPolyvDownloaderSpeedListener listener) {
        this.speedListener = listener;
    }

    public synchronized void start(Context context) {
        if (downloading) return;
        downloading = true;
        final File file = videoFile(context, vid, bitrate);
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(PolyvSDKUtil.cloud() + "polyv/" + vid + "_" + bitrate + ".mp4").openConnection();
                file.getParentFile().mkdirs();
                long begun = SystemClock.uptimeMillis();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    total = c.getContentLengthLong();
                    current = 0;
                    byte[] buf = new byte[8192];
                    for (int n; downloading && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        final long cur = current, tot = total;
                        final int speed = (int) (cur * 1000 / Math.max(1, SystemClock.uptimeMillis() - begun));
                        main.post(() -> {
                            if (speedListener != null) speedListener.onSpeed(speed);
                            if (progressListener != null) progressListener.onDownload(cur, tot);
                        });
                    }
                }
                if (!downloading) return;
                downloading = false;
                main.post(() -> {
                    if (progressListener != null) progressListener.onDownloadSuccess(bitrate);
                });
            } catch (Exception e) {
                downloading = false;
                main.post(() -> {
                    if (progressListener != null) progressListener.onDownloadFail(new PolyvDownloaderErrorReason(
                            PolyvDownloaderErrorReason.ErrorType.DOWNLOAD_UNAVAILABLE));
                });
            }
        }, "polyv-download-" + vid).start();
    }

    public void stop() {
        downloading = false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Bytes fetched and the file's size in the last run. */
    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    /** Stops and deletes the downloaded file; true when a file was deleted. */
    public boolean deleteVideo() {
        stop();
        return videoFile(null, vid, bitrate).delete();
    }

    /** Where a definition of a video is kept: the SDK's download directory. */
    static File videoFile(Context context, String vid, int bitrate) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        if (dir == null && context != null) dir = new File(context.getFilesDir(), "polyvdownload");
        PolyvSDKClient.getInstance().setDownloadDir(dir);
        return new File(dir, vid + "_" + bitrate + ".mp4");
    }
}
