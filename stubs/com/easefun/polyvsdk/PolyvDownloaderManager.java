// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One PolyvDownloader per (vid, bitrate, fileType). */
public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> DOWNLOADERS = new LinkedHashMap<>();
    private static int queueCount = 1;

    private PolyvDownloaderManager() {
    }

    public static void setDownloadQueueCount(int count) {
        queueCount = Math.max(1, count);
    }

    public static String getKey(String vid, int bitrate, int fileType) {
        return vid + "_" + bitrate + "_" + fileType;
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate, int fileType) {
        String key = getKey(vid, bitrate, fileType);
        PolyvDownloader d = DOWNLOADERS.get(key);
        if (d == null) {
            d = new PolyvDownloader(vid, bitrate, fileType);
            DOWNLOADERS.put(key, d);
        }
        return d;
    }

    /** Stops and forgets the downloader; returns it (a new, idle one if there was none). */
    public static synchronized PolyvDownloader clearPolyvDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader d = DOWNLOADERS.remove(getKey(vid, bitrate, fileType));
        if (d == null) {
            d = new PolyvDownloader(vid, bitrate, fileType);
        }
        d.stop();
        return d;
    }

    /** Starts every known downloader whose key is not in the given (finished) list. */
    public static synchronized void startUnfinished(List<String> finishedKeys, Context context) {
        for (Map.Entry<String, PolyvDownloader> e : DOWNLOADERS.entrySet()) {
            if (finishedKeys == null || !finishedKeys.contains(e.getKey())) {
                e.getValue().start(context);
            }
        }
    }

    /** False: the stand-in starts every download at once, none waits in a queue. */
    public static boolean isWaitingDownload(String vid, int bitrate, int fileType) {
        return false;
    }
}
