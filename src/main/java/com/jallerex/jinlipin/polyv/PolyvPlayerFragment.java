/*
 * Builds its view in code and plays a video, driven by the fragment lifecycle. onCreateView makes
 * the frame and the player. onViewCreated reads the arguments, locks the orientation if asked,
 * sizes the frame and may start playback. onConfigurationChanged resizes the frame on rotation,
 * onPause pauses playback, and onDestroyView releases the player and drops both views. onKeyDown
 * is not a fragment callback, so it only runs when the hosting activity forwards its key events.
 */
package com.jallerex.jinlipin.polyv;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * Plays one Polyv video. Arguments: "vid" (played at once when not empty) and "island" (true for
 * a screen that is landscape only). The view is built in code: a black frame holding the video
 * view, 200dp high in portrait and filling the container in landscape.
 */
public class PolyvPlayerFragment extends Fragment {
    /**
     * Converted to pixels in updateSize; at density 3 this is 600px.
     */
    private static final int PORTRAIT_HEIGHT_DP = 200;

    private FrameLayout rootView;
    private PolyvVideoView videoView;
    /**
     * When true, the frame is sized full height whatever the reported orientation, and onKeyDown
     * never consumes back.
     */
    private boolean isLand;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(requireContext());
        rootView.setBackgroundColor(Color.BLACK);
        videoView = new PolyvVideoView(requireContext());
        // The player fills the frame, so only the frame's height needs changing on rotation.
        rootView.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String vid = arguments == null ? null : arguments.getString("vid");
        // Without arguments, isLand is false and no vid plays.
        isLand = arguments != null && arguments.getBoolean("island", false);
        if (isLand) {
            // The configuration may still report portrait right after this request, which is why
            // updateSize also checks isLand.
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Sets the first size here, because onConfigurationChanged only fires on later changes.
        updateSize(getResources().getConfiguration().orientation);
        if (!TextUtils.isEmpty(vid)) {
            play(vid, PolyvBitRate.ziDong.getNum(), true, false);
        }
    }

    /**
     * @param mustFromLocal true plays only a downloaded copy
     */
    public void play(String vid, int bitrate, boolean startNow, boolean mustFromLocal) {
        // Before onCreateView or after onDestroyView videoView is null, so the call is ignored; an
        // empty vid is ignored too.
        if (videoView == null || TextUtils.isEmpty(vid)) {
            return;
        }
        videoView.setVid(vid, bitrate, mustFromLocal);
        if (startNow) {
            videoView.start();
        }
    }

    /**
     * Back in landscape on a portrait screen returns to portrait and is consumed; every other key
     * is left to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isLand && getActivity() != null
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSize(newConfig.orientation);
    }

    private void updateSize(int orientation) {
        if (rootView == null) {
            return;
        }
        // Example: portrait at density 2.75 gives 550px; landscape or isLand gives MATCH_PARENT.
        int height = orientation == Configuration.ORIENTATION_LANDSCAPE || isLand
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (PORTRAIT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // Without layout params, new ones are made; otherwise the existing object is changed in
        // place, keeping its parent-specific type and fields.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
        }
        rootView.setLayoutParams(params);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pauses whenever the fragment leaves the foreground.
            videoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.destroy();
            // Clearing the fields makes later play and updateSize calls return early instead of
            // touching released views.
            videoView = null;
        }
        rootView = null;
    }
}
