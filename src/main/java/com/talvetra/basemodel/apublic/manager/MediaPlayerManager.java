/*
 * Plays one audio source at a time through a single shared MediaPlayer slot. play first ends any
 * current player and notifies its listener, then prepares a new player asynchronously and starts
 * it once it is ready. Completion, errors and setup exceptions all lead to finish, which releases
 * the player and notifies the listener stored with it. Calling release directly clears both
 * without notifying.
 */
package com.talvetra.basemodel.apublic.manager;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.talvetra.basemodel.apublic.util.LgUtil;

/**
 * 语音播放：播放网络地址或本地 wav 文件，同一时间只播放一个。
 */
public class MediaPlayerManager {

    public interface OnPlayingCompeleteListener {
        /** 播放结束（或播放失败） */
        void playingCompelete();
    }

    private static volatile MediaPlayerManager instance;
    private MediaPlayer mediaPlayer;
    private OnPlayingCompeleteListener listener;

    private MediaPlayerManager() {
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 停止正在播放的语音（回调其结束监听），再开始播放 path。
     */
    public void play(String path, OnPlayingCompeleteListener listener) {
        // Runs before the new listener is stored, so the previous caller receives its own
        // completion, not the new caller's.
        stopCurrent();
        this.listener = listener;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each callback captures the player it was set on. finish ignores callbacks from a
                // player that has already been replaced.
                finish(player);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LgUtil.e("MediaPlayer error " + what + "," + extra);
                finish(player);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            LgUtil.e(e.getMessage());
            finish(player);
        }
    }

    /**
     * 播放器结束：释放并通知监听（只对当前播放器生效）。
     */
    private void finish(MediaPlayer player) {
        if (player != mediaPlayer) {
            return;
        }
        // The listener is read before release clears the field, so it can still be called
        // afterwards.
        OnPlayingCompeleteListener l = listener;
        release();
        if (l != null) {
            l.playingCompelete();
        }
    }

    private void stopCurrent() {
        if (mediaPlayer != null) {
            finish(mediaPlayer);
        }
    }

    /**
     * 停止播放并释放播放器，不回调监听。
     */
    public void release() {
        MediaPlayer player = mediaPlayer;
        // Fields are cleared before stopping, so a late callback from this player fails the
        // identity check in finish.
        mediaPlayer = null;
        listener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // 尚未准备好时 stop 会抛异常
            }
            player.release();
        }
    }
}
