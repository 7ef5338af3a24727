// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The player's surface: it holds the chosen video and its play state, and says so. */
public class PolyvVideoView extends FrameLayout {
    private final TextView label;
    private String vid;
    private boolean playing;

    public PolyvVideoView(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        this.vid = vid;
        label.setText("视频 " + vid);
    }

    public void start() {
        playing = true;
        label.setText("播放中：视频 " + vid);
    }

    public void pause() {
        playing = false;
        label.setText("已暂停：视频 " + vid);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void destroy() {
        playing = false;
    }
}
