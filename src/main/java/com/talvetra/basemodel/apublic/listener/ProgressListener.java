/*
 * Reports bytes read against total length, with done marking completion.
 */
package com.talvetra.basemodel.apublic.listener;

/**
 * 下载进度回调（在下载线程中调用）。
 */
public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
