/*
 * Queues a video for offline download by loading its info asynchronously, recording a download row
 * through the SQLite helper unless one already exists, then creating and starting a downloader.
 * The inner listener keeps the last reported total size and writes it to that row on success, or
 * shows an error toast on failure. One eagerly built instance holds the database helper that the
 * listener also uses.
 */
package com.jallerex.jinlipin.polyv.download;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talvetra.basemodel.apublic.base.BaseApplication;
import com.talvetra.basemodel.apublic.util.LgUtil;
import com.talvetra.basemodel.apublic.util.ToastUtil;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.jallerex.jinlipin.polyv.bean.PolyvDownloadInfo;
import com.jallerex.jinlipin.polyv.database.PolyvDownloadSQLiteHelper;
import com.jallerex.jinlipin.polyv.util.PolyvErrorMessageUtils;

import java.lang.ref.WeakReference;

public class DownLoadTaskManger {
    /**
     * Built when the class is first loaded, so BaseApplication.context must already be set by
     * then.
     */
    private static DownLoadTaskManger mDownLoadTaskManger = new DownLoadTaskManger();
    private final String TAG = DownLoadTaskManger.class.getSimpleName();
    /**
     * Field initializers run before the constructor body, so this context is ready when the helper
     * is obtained below.
     */
    Context mcontext=BaseApplication.context;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    public static DownLoadTaskManger getInstance(){
        return mDownLoadTaskManger;
    }
    private DownLoadTaskManger() {

        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mcontext);
    }

    public void downLoad(final String  vid,final String title, final AddDownloadSuccessListener addDownloadSuccessListener){
        LoadVideoInfoTask videoInfoTask = new LoadVideoInfoTask(new ILoadVideoInfoListener() {
            @Override
            public void onloaded(PolyvVideoVO videoVO) {
                LgUtil.e( videoVO.getDfNum() + "");
                // The bitrate used is the length of the name array for the video's dfNum; this
                // same value sizes the file, is stored, and selects the downloader.
                int currentBitrate =PolyvBitRate.getBitRateNameArray(videoVO.getDfNum()).length;
                PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(vid, videoVO.getDuration(), videoVO.getFileSizeMatchVideoType(currentBitrate,0),
                        currentBitrate, title);
                downloadInfo.setFileType(0);
                Log.i("videoAdapter",downloadInfo.toString());
                // A video already in the database only gets the toast below, and the success
                // callback is not called.
                if(downloadSQLiteHelper!=null&&!downloadSQLiteHelper.isAdd(downloadInfo)){
                    //加入下载队列，并且开启下载服务
                    downloadSQLiteHelper.insert(downloadInfo);
                    ToastUtil.showLongToast("开始下载 可在我的缓存查看");
                    // 创建downloader实例
                    PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, currentBitrate, downloadInfo.getFileType());
                    //设置下载进度回调事件
                    downloader.setPolyvDownloadProressListener2(new MyDownloadListener(mcontext, downloadInfo));
                    //开始下载
                    downloader.start(mcontext);
                    if (addDownloadSuccessListener != null) {
                        // Called only for a newly added task, after its download has started.
                        addDownloadSuccessListener.assSuccess();
                    }

                }else{
                    ToastUtil.showToast("下载任务已经增加到队列");
                }
            }
        });
        videoInfoTask.execute(vid);

    }
    public interface  AddDownloadSuccessListener{
        void assSuccess();
    }

    private class MyDownloadListener implements IPolyvDownloaderProgressListener2 {
        private WeakReference<Context> contextWeakReference;
        private PolyvDownloadInfo downloadInfo;
        private long total;

        MyDownloadListener(Context context, PolyvDownloadInfo downloadInfo) {
            this.contextWeakReference = new WeakReference<>(context);
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownload(final long current, final long total) {
            // Only the total is kept; current is ignored, so the database row is written just
            // once, on success.
            this.total = total;
        }

        @Override
        public void onDownloadSuccess(int Bitrate) {
            //处理下载结束时current与total相同的情况
            if (total == 0) {
                // A download that never reported a size is stored as 1 of 1, keeping current equal
                // to a nonzero total.
                total = 1;
            }
            downloadInfo.setBitrate(Bitrate);
            downloadSQLiteHelper.update(downloadInfo, total, total);
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            String message = PolyvErrorMessageUtils.getDownloaderErrorMessage(reason.getType(), downloadInfo.getFileType()) + "(error code " + reason.getType().getCode() + ")";
            Log.e(TAG, message);

            // Held weakly, so the toast is skipped if the context has been collected.
            if (contextWeakReference.get() != null) {
                Toast.makeText(contextWeakReference.get(), message,
                        Toast.LENGTH_LONG).show();
            }

        }

    }

}
