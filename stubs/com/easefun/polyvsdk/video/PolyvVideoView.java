// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;

/**
 * The player's surface. No frames are decoded: it picks the video's source (a downloaded file,
 * else the video cloud's file of that definition), keeps the play state and position, and says so.
 */
public class PolyvVideoView extends FrameLayout {
    private final TextView label;
    private String vid;
    private int bitrate;
    private String source;
    private boolean playing;
    private long position, startedAt;

    public PolyvVideoView(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** bitrate 0 is automatic: a downloaded definition if any, else the lowest. */
    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        pause();
        this.vid = vid;
        this.position = 0;
        File local = null;
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        for (int b = 3; b >= 1 && dir != null; b--) {
            File f = new File(dir, vid + "_" + b + ".mp4");
            if ((bitrate == 0 || bitrate == b) && f.isFile() && local == null) {
                local = f;
                this.bitrate = b;
            }
        }
        if (local == null) this.bitrate = Math.max(1, bitrate);
        source = local != null ? local.getPath() : mustFromLocal ? null
                : System.getProperty("api.host", "http://127.0.0.1:8089/") + "polyv/" + vid + "_" + this.bitrate + ".mp4";
        label.setText(source == null ? "本地没有该视频：" + vid : "视频 " + vid);
    }

    public void start() {
        if (source == null || playing) return;
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        label.setText("播放中：视频 " + vid);
    }

    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        label.setText("已暂停：视频 " + vid);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds played. */
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public String getCurrentVid() {
        return vid;
    }

    public int getBitRate() {
        return bitrate;
    }

    /** The file or address played, or null when nothing can be played. */
    public String getVideoSource() {
        return source;
    }

    public void destroy() {
        pause();
    }
}
