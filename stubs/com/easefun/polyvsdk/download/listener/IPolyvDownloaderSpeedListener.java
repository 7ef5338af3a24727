// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk.download.listener;

/** Download speed in bytes per second. */
public interface IPolyvDownloaderSpeedListener {
    void onSpeed(int speed);
}
