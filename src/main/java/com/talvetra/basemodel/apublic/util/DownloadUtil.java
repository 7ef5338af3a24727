/*
 * Downloads files with progress display or follow-up handling. showDownloadDialog shows a
 * non-cancelable dialog, hands a ProgressListener to HttpUtils.downloadFile, updates the bar and
 * percent text as bytes arrive, and reveals an install button that passes a fixed APK path to
 * AppUtil.installApk. downloadFile fetches a URL asynchronously with OkHttp, writes the body under
 * FileUtil's root directory, then previews images or offers other files to an external viewer.
 */
package com.talvetra.basemodel.apublic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talvetra.basemodel.apublic.R;
import com.talvetra.basemodel.apublic.base.BaseApplication;
import com.talvetra.basemodel.apublic.controller.ActivityController;
import com.talvetra.basemodel.apublic.listener.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * 下载显示进度条对话框
     *
     * @param url        The download url
     */
    public static void showDownloadDialog(final String url, Activity activity) {
        LgUtil.e(url);
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // A one-element array lets the anonymous listener update the last shown percent, which a
        // captured local variable could not.
        final int[] mCurrDownloadProgress = {0};
        //对话框下载进度
        AlertDialog.Builder builder = new AlertDialog.Builder(activityWeakReference.get());
        View dialog = View.inflate(activityWeakReference.get(), R.layout.dialog_download,null);
        builder.setView(dialog);
        final ProgressBar pbDownload = (ProgressBar) dialog.findViewById(R.id.pb_download);
        final TextView tvPercent = (TextView) dialog.findViewById(R.id.tv_download_per);
        final TextView tvInstall = (TextView)dialog.findViewById(R.id.tv_download_install);

        final ProgressListener progressListener = new ProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps the fraction from truncating to 0: 512 of 2048
                // bytes gives 25.
                final int currProgress = (int) (100 * bytesRead / contentLength);
                pbDownload.setProgress(currProgress);

                // The text is posted to the UI thread only when the whole percent changes, so many
                // small reads within one percent cost one update.
                if (mCurrDownloadProgress[0] != currProgress) {
                    mCurrDownloadProgress[0] = currProgress;
                    activityWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPercent.setText(mCurrDownloadProgress[0] + "%");
                        }
                    });
                }

                //当完成下载时，显示“安装”按钮
                if (currProgress >= 100) {
                    // Shown once progress reaches 100, and posted again on any later callback at
                    // that level.
                    activityWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvInstall.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        };
        tvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects the finished APK under a fixed name in the apk folder of FileUtil's root
                // path.
                AppUtil.installApk(activityWeakReference.get(), new File(FileUtil.getRootFilePath() + "/jinlipin/apk/", "jinlipin.apk"));
            }
        });
        builder.setCancelable(false);
        // The dialog is shown before the download starts, so progress is visible from the first
        // callback.
        builder.show();
        HttpUtils.downloadFile(activityWeakReference.get(), url, progressListener);
    }


    public static void downloadFile(String fileUrl, String fileName, String fileType) {
        String url = fileUrl;
        OkHttpClient downFileClient;
        downFileClient = new OkHttpClient();
        Request downFileRequest = new Request.Builder().url(url)
                .get()
                .build();
        final Call downCall = downFileClient.newCall(downFileRequest);
        // OkHttp runs these callbacks on a background thread, so the toasts and activity launches
        // below are issued from there.
        downCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.showToast("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    InputStream is = response.body().byteStream();
                    File file = new File(FileUtil.getRootFilePath() + "/jinlipin/file/", fileName + "." + fileType);
                    // The finally closes the response whether or not writeFile throws; a failed
                    // write toasts and returns before the file is previewed or opened.
                    try {
                        FileUtils.writeFile(is, file.getAbsolutePath(), true);
                    } catch (IOException e) {
                        ToastUtil.showToast("下载失败");
                        return;
                    } finally {
                        response.close();
                    }
                    ToastUtil.showLongToast("下载成功"+" 文件地址："+ file.getAbsolutePath());
                    // Only jpg, png and gif open in the in-app preview; every other type is
                    // offered to external viewers as application/pdf, and a missing viewer ends in
                    // a toast.
                    if (fileType.equals("jpg") || fileType.equals("png") || fileType.equals("gif")) {
                        List<String> list = new ArrayList<>();
                        list.add(file.getAbsolutePath());
                        PictureUtil.showPicturePreview(list, ActivityController.getCurrActivity(), 0);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // setFlags replaces all flags, so it must come before addFlags; NEW_TASK
                        // is needed to start an activity from the application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri data = FileProvider.getUriForFile(BaseApplication.context, "com.jallerex.jinlipin.fileprovider", file);
                            intent.setDataAndType(data, "application/pdf");
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        }
                        try {
                            BaseApplication.context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showLongToast("未安装打开pdf应用");
                        }
                    }
                } else {
                    response.close();
                    ToastUtil.showToast("下载失败");
                }
            }
        });
    }


}
