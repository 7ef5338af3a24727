/*
 * Fetches a URL with OkHttp and saves the body to a fixed APK path under
 * FileUtil.getRootFilePath(), showing a toast on any failure. enqueue returns at once, and the
 * callbacks run on an OkHttp worker thread that streams the body to disk in 8 KB chunks while
 * feeding the ProgressListener.
 */
package com.talvetra.basemodel.apublic.util;

import android.app.Activity;

import com.talvetra.basemodel.apublic.listener.ProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包到 FileUtil.getRootFilePath() + "/jinlipin/apk/jinlipin.apk"，在下载线程中报告进度。
 */
public class HttpUtils {

    private HttpUtils() {
    }

    public static void downloadFile(Activity activity, String url, final ProgressListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure. The response is closed
                // here because the finally block below is not reached.
                if (!response.isSuccessful() || body == null) {
                    ToastUtil.showToast("下载失败");
                    response.close();
                    return;
                }
                File dir = new File(FileUtil.getRootFilePath() + "/jinlipin/apk/");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "jinlipin.apk");
                // contentLength is -1 when the server sends no length.
                long total = body.contentLength();
                long read = 0;
                InputStream in = body.byteStream();
                OutputStream out = null;
                try {
                    // false truncates any earlier download at this path instead of appending.
                    out = new FileOutputStream(file, false);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        read += len;
                        if (total > 0 && listener != null) {
                            // With a known length, each chunk reports progress and the done flag
                            // turns true once read reaches total. For example, 10000 bytes reports
                            // 8192, then 10000 with done true.
                            listener.update(read, total, read >= total);
                        }
                    }
                    out.flush();
                    // 长度未知时只在结束时报告一次
                    if (total <= 0 && listener != null && read > 0) {
                        listener.update(read, read, true);
                    }
                } catch (IOException e) {
                    ToastUtil.showToast("下载失败");
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    in.close();
                    response.close();
                }
            }
        });
    }
}
