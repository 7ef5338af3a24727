package com.jallerex.jinlipin.polyv.util;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

/**
 * Turns Polyv downloader errors into messages for the user.
 */
public class PolyvErrorMessageUtils {

    /**
     * @param fileType 0 for the video file, any other value for its attached file
     */
    public static String getDownloaderErrorMessage(PolyvDownloaderErrorReason.ErrorType errorType, int fileType) {
        String fileName = fileType == 0 ? "视频" : "附件";
        if (errorType == null) {
            return fileName + "下载失败";
        }
        switch (errorType) {
            case DOWNLOAD_UNAVAILABLE:
                return fileName + "下载服务暂不可用，请稍后重试";
            default:
                return fileName + "下载失败";
        }
    }
}
