/*
 * Downloads an APK from a given URL and hands it to the system installer, showing a
 * non-cancellable progress dialog meanwhile. A caller gets the lazily created singleton and calls
 * checkUpdateInfo. That call first ensures the app may install packages, then opens the dialog on
 * the current Activity and starts a background thread that streams the file into a cache
 * directory. The thread reaches the UI only through mHandler messages: DOWN_UPDATE moves the
 * progress bar, and DOWN_OVER closes the dialog, checks the APK's signatures against the installed
 * app and launches the install. The static isUpdating flag and downloadDialog are shared across
 * calls and reset by endUpdate or installApk.
 */
package com.talvetra.basemodel.apublic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.talvetra.basemodel.apublic.R;
import com.talvetra.basemodel.apublic.controller.ActivityController;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 版本更新管理类
 */
public class UpdateManager {

    /**
     * Holds the single instance built by getManager.
     */
    public static UpdateManager manager;
    private Context mContext;          // 上下文
    private String toApkUrl = "";    //更新的APK下载链接
    /**
     * Static and shared. It is set true when the dialog opens and set back to false when the
     * update ends or fails, so checkUpdateInfo will not start a second download before then.
     */
    public static Boolean isUpdating = false;    //是否正在下载

    /**
     * The download loop checks this after each write and stops once it is true; stopping this way
     * sends no DOWN_OVER, so no install follows.
     */
    private boolean interceptFlag = false;        // 用户取消下载


    private ProgressBar mProgress;
    private static final int DOWN_UPDATE = 1;    //通知UI更新进度条
    private static final int DOWN_OVER = 2;        // 通知安装APK
    /**
     * Percentage written by the download thread and read on the main thread in handleMessage.
     */
    private int progress;        // 当前进度
    private Thread downLoadThread;    // 下载线程


    private static final String saveName = "nfc.apk";        // 下载下来的APK名称
    private String savePath;                // 保存路径
    /**
     * Static; downloadApk first points it at the cache directory, then at the APK file inside it,
     * and both the download thread and installApk use that final value.
     */
    private static File saveFile;


    public static Dialog downloadDialog;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the instance; download-thread messages are handled there, which is why progress and
     * install work go through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);    //更新进度

                    break;
                case DOWN_OVER:
                    mProgress.clearAnimation();
                    mProgress.clearFocus();
                    // Runs on the handler's thread once the loop has seen the end of the stream.
                    installApk();        // 安装APK
                    break;

            }
        }
    };    //消息处理

    /**
     * Double-checked lazy creation; only the context from the first call is used, and later
     * contexts are ignored.
     */
    public static UpdateManager getManager(Context context) {
        if (manager == null) {
            synchronized (UpdateManager.class) {
                if (manager == null) {
                    manager = new UpdateManager(context);
                }
            }
        }
        return manager;
    }

    private UpdateManager(Context context) {
        // Keeps the application context, so the singleton holds no Activity.
        this.mContext = context.getApplicationContext();
    }


    public void checkUpdateInfo(String downloadUrl) {
        // Returns without storing the URL when install permission is missing; the user is sent to
        // the settings screen and must call again afterwards.
        if(!checkPersion(mContext)){
            return;
        }

        toApkUrl = downloadUrl;
        if (!isUpdating) {
            showDownloadDialog();
        } else {
            ToastUtil.showLongToast("正在更新中");
        }
    }


    //下载apk文件
    private void showDownloadDialog() {
        try {
            isUpdating = true;
            // The dialog needs an Activity window, hence the current Activity rather than
            // mContext; any exception in this block ends the update through the catch.
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityController.getCurrActivity());
            builder.setTitle("更新中:");
            builder.setCancelable(false);
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.progress, null);
            // mProgress must be assigned before downloadApk starts the thread, because the handler
            // uses it on every DOWN_UPDATE.
            mProgress = v.findViewById(R.id.progress);
            builder.setView(v);    //配置对话框
            downloadDialog = builder.create();
            downloadDialog.show();
            downloadApk();
        } catch (Exception e) {
            Log.e("UpdateManager", "版本更新 进度条" + " e=" + e.toString());
            endUpdate();
        }
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                if (toApkUrl == "" || toApkUrl == null)
                    return;
                URL url = new URL(toApkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();    //获取文件大小
                is = conn.getInputStream();    //获取输入流

                fos = new FileOutputStream(saveFile);    //创建输出流
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Integer percentage of bytes received so far, truncated, e.g. 1024 of 2048
                    // bytes gives 50.
                    progress = (int) (((float) count / length) * 100);    //计算进度条位置
                    mHandler.sendEmptyMessage(DOWN_UPDATE);                //更新进度
                    // A read of zero or fewer bytes marks the end of the stream: DOWN_OVER is
                    // sent, nothing more is written, and the loop exits.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER);            // 下载完成通知安装
                        break;
                    }
                    fos.write(buf, 0, numread);    //写入文件
                } while (!interceptFlag);//取消标志置位就停止下载.

                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                Log.e("UpdateManager", "MalformedURLException e=" + e.toString());
                ToastUtil.showLongToast("下载异常");
                endUpdate();
            } catch (IOException e) {
                Log.e("UpdateManager", "IOException e=" + e.toString());
                ToastUtil.showLongToast("下载异常");
                endUpdate();
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    };

    /**
     * Swallows close errors, so one failing close in the finally block does not skip the remaining
     * cleanup.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Resets shared state so checkUpdateInfo can show a new dialog; when the dialog is already
     * null, only the flag is cleared.
     */
    private void endUpdate() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        isUpdating = false;
    }

    //从服务器下载apk
    private void downloadApk() {

        // An empty URL ends the update immediately, closing the dialog just shown.
        if (TextUtils.isEmpty(toApkUrl)) {
            endUpdate();
            return;
        }

        //apk保存路径
        savePath = getCachePath(mContext);

        //文件保存路径
        saveFile = new File(savePath);

        // 目录不存在且创建失败时放弃下载
        if (!saveFile.exists() && !saveFile.mkdirs()) {
            endUpdate();
            return;
        }
        //APK文件路径
        saveFile = new File(savePath + File.separator + saveName);

        //启动下载线程
        downLoadThread = new Thread(mdownApkRunnable);
        // The download runs off the main thread, and its progress and completion come back only
        // through mHandler.
        downLoadThread.start();
    }

    /**
     * Uses the internal cache only when external storage is both unmounted and removable; in every
     * other case, such as mounted storage, the external cache directory is returned.
     */
    public String getCachePath(Context context) {
        //如果外部已挂载并可以使用返回 true，否则返回 false。
        boolean isExternalStorageUseable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // 外部存储是可移除的，true
        boolean isExternalStorageRemovable = Environment.isExternalStorageRemovable();
        //外部存储未挂载且可移除时使用内部缓存，否则使用外部缓存
        if (!isExternalStorageUseable && isExternalStorageRemovable) {
            return context.getCacheDir().getPath();
        } else {
            return context.getExternalCacheDir().getPath();
        }
    }

    //安装apk
    private void installApk() {

        // Shared state is cleared before the signature check, so a rejected file also leaves the
        // manager ready for another update.
        downloadDialog.dismiss();
        downloadDialog = null;
        isUpdating = false;
        // A file whose signatures differ from the running app's is deleted instead of installed.
        if (!hasSameSignature(mContext, saveFile)) {
            saveFile.delete();
            ToastUtil.showLongToast("下载异常");
            return;
        }
        installApk(mContext, saveFile);
    }

    // 下载的APK须与当前应用使用相同的签名
    @SuppressWarnings("deprecation")
    private static boolean hasSameSignature(Context context, File file) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compares the two signature sets regardless of order; false when either side has no
            // signatures, when the archive cannot be parsed, or when the own package is not found.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * On API 26 and later, returns false and opens the unknown-sources settings screen for this
     * package if the app may not request installs; on older versions it returns true.
     */
    public boolean checkPersion(Context context) {
        if (Build.VERSION.SDK_INT>=26) {
            PackageManager pm= context.getPackageManager();
            boolean installAllowed=pm.canRequestPackageInstalls();
            if(!installAllowed){
                Uri packageUri= Uri.parse("package:"+context.getPackageName());
                Intent intent= new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an Activity;
                // mContext is the application context, so checkUpdateInfo takes the else branch.
                if(context instanceof Activity){
                    ((Activity) context).startActivity(intent);
                }else{
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return false;
            }else{
                return true;
            }
        }
        return true;
    }
    public static void installApk(Context context, File file) {
        install(context, file);
    }

    private static void install(Context context,File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From API 24, a file URI may not be handed to another app, so the APK is shared as a
        // FileProvider content URI together with a temporary read grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.ppy.nfcsample.fileprovider", file);
            //com.ppy.nfcsample.fileprovider 需要跟清单文件里的authorities一致.
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // addFlags keeps the read-grant flag set above, whereas the else branch replaces all
            // flags with setFlags; NEW_TASK is needed because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
