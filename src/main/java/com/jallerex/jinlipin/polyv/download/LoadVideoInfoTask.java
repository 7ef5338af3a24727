package com.jallerex.jinlipin.polyv.download;

import android.os.AsyncTask;

import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.talvetra.basemodel.apublic.util.LgUtil;

/**
 * Loads the video info of one vid in the background and hands it to the listener on the main
 * thread. When loading fails the listener is not called.
 */
class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {
    private final ILoadVideoInfoListener listener;

    LoadVideoInfoTask(ILoadVideoInfoListener listener) {
        this.listener = listener;
    }

    @Override
    protected PolyvVideoVO doInBackground(String... params) {
        try {
            return PolyvSDKUtil.loadVideoJSON2Video(params[0]);
        } catch (Exception e) {
            LgUtil.e("加载视频信息失败：" + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(PolyvVideoVO videoVO) {
        if (videoVO != null && listener != null) {
            listener.onloaded(videoVO);
        }
    }
}
