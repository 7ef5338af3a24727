/*
 * Logs the start, progress, error, finish and remove download callbacks through LgUtil at error
 * level, each with the Progress text. It keeps no state, so a subclass can override any callback
 * and the others still log.
 */
package com.jallerex.jinlipin.dowload;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;
import com.talvetra.basemodel.apublic.util.LgUtil;

import java.io.File;

/**
 * 打印下载过程日志的下载监听，子类按需覆写回调
 */
public class LogDownloadListener extends DownloadListener {

    public LogDownloadListener() {
        super("LogDownloadListener");
    }

    @Override
    public void onStart(Progress progress) {
        LgUtil.e("onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        LgUtil.e("onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        LgUtil.e("onError: " + progress);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // Only the progress is logged; the finished file argument is not used.
        LgUtil.e("onFinish: " + progress);
    }

    @Override
    public void onRemove(Progress progress) {
        LgUtil.e("onRemove: " + progress);
    }
}
