/*
 * Screen that downloads one file with OkDownload and shows how far it has got. On startup it sets
 * the download folder and thread count, shows any saved progress for `url`, restores saved tasks
 * and loads the icon with Glide. The buttons start, pause or delete the download. All of these,
 * and the cleanup in `onDestroy`, find the task by `url`. The progress listener is kept in a field
 * so it can be unregistered when the activity is destroyed.
 */
package com.jallerex.jinlipin.dowload

import android.os.Environment
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.util.LgUtil
import com.bumptech.glide.Glide
import com.lzy.okgo.OkGo
import com.lzy.okgo.db.DownloadManager
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadTask
import com.jallerex.jinlipin.R
import java.io.File

class DownLoadActivity : BaseActivity<DownLoadActivity, BasePresenter<DownLoadActivity>>() {

    var name: String = "爱奇艺"
    var iconUrl = "http://file.market.xiaomi.com/thumbnail/PNG/l114/AppStore/0c10c4c0155c9adf1282af008ed329378d54112ac"
    /**
     * Serves as both the OkDownload task tag and the DownloadManager record key, so every lookup
     * in this class goes through it.
     */
    var url: String = "http://121.29.10.1/f5.market.mi-img.com/download/AppStore/0b8b552a1df0a8bc417a5afae3a26b2fb1342a909/com.qiyi.video.apk"
    private var downloadListener: LogDownloadListener? = null

    override fun initPresenter(): BasePresenter<DownLoadActivity> {
        return BasePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_download
    }

    override fun initView() {
        super.initView()
        OkDownload.getInstance().folder = Environment.getExternalStorageDirectory().absolutePath + "/aaa/"
        OkDownload.getInstance().threadPool.corePoolSize = 3
        val downloadManager = DownloadManager.getInstance()
        val all = downloadManager.all

        // The float conversion avoids integer division: 25 of 200 bytes gives 0.125 × 100 = 12.5,
        // which becomes 12.
        val progress = DownloadManager.getInstance().get(url)
        if (progress != null) {
            val progressBar = findViewById<ProgressBar>(R.id.progress)
            progressBar.progress =
                (progress.currentSize.toFloat() / progress.totalSize * 100).toInt()
            LgUtil.e(progress.fileName)
        }

        // Rebuilds tasks from the saved download records.
        OkDownload.restore(all)
        Glide.with(this).load(iconUrl).into(findViewById<ImageView>(R.id.icon))

        // Only the download button sets this, so pause does nothing until a download has been
        // started in this session.
        var downloadTask: DownloadTask? = null
        findViewById<Button>(R.id.btndown).setOnClickListener {
            // Each click builds a task under the `url` tag. `save` stores its record so later
            // launches can find it through `get(url)` and `restore`.
            downloadTask = OkDownload.request(url, OkGo.get<File>(url))
            downloadTask!!.priority(0)
                .fileName("aiqiyi.apk")
                .save()
                .register(object : LogDownloadListener() {
                    override fun onProgress(prog: Progress) {
                        super.onProgress(prog)
                        val toInt = (prog.currentSize.toFloat() / prog.totalSize * 100).toInt()
                        LgUtil.e("onProgress: $toInt")
                        // Posts the bar update to the main thread. A failure while finding or
                        // setting the view is only logged.
                        runOnUiThread(Runnable {
                            try {
                                findViewById<ProgressBar>(R.id.progress).progress = toInt
                            } catch (e: Exception) {
                                LgUtil.e("------")
                            }
                        })
                    }
                }.also { downloadListener = it })
                .start()
        }


        findViewById<Button>(R.id.btndelete).setOnClickListener {
            DownloadManager.getInstance().delete(url)
        }
        findViewById<Button>(R.id.btnPause).setOnClickListener {
            downloadTask?.pause()
        }
    }

    override fun onDestroy() {
        // Removes the listener before the activity goes away, so the task stops calling back into
        // it; if no task is registered under `url`, nothing happens.
        downloadListener?.let { OkDownload.getInstance().getTask(url)?.unRegister(it) }
        super.onDestroy()
    }
}
