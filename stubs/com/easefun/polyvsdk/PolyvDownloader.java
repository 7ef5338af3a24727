// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;

/**
 * Downloader of one video definition. The video cloud cannot be reached, so a started download
 * ends right after start() returns with onDownloadFail(DOWNLOAD_UNAVAILABLE) on the main thread;
 * stop() before that cancels it.
 */
public class PolyvDownloader {
    private final String vid;
    private final int bitrate;
    private final int fileType;
    private final Handler main = new Handler(Looper.getMainLooper());
    private IPolyvDownloaderProgressListener2 progressListener;
    private IPolyvDownloaderSpeedListener speedListener;
    private boolean downloading;

    private final Runnable fail = new Runnable() {
        @Override
        public void run() {
            downloading = false;
            if (progressListener != null) {
                progressListener.onDownloadFail(new PolyvDownloaderErrorReason(
                        PolyvDownloaderErrorReason.ErrorType.DOWNLOAD_UNAVAILABLE));
            }
        }
    };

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

    public void start(Context context) {
        if (downloading) return;
        downloading = true;
        main.post(fail);
    }

    public void stop() {
        main.removeCallbacks(fail);
        downloading = false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Nothing is ever written to disk, so there is no file to delete: returns false. */
    public boolean deleteVideo() {
        stop();
        return false;
    }
}
