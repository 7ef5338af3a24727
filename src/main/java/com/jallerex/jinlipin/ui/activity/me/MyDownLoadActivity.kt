/*
 * Shows the user's stored video downloads as two lists, unfinished and finished, built from one
 * read of the download database and split by each record's progress ratio. Both adapters wrap the
 * same ArrayLists that the delete action and the progress listeners edit, so every change is
 * followed by notifyDataSetChanged to redraw. A header toggle switches between browsing and a
 * selection mode in which checked items are cleared from the downloader manager and the database.
 * At the end of initView, speed and progress listeners are attached to each unfinished record's
 * downloader, which write progress back to the record and the database and move it to the finished
 * list on success.
 */
package com.jallerex.jinlipin.ui.activity.me

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.basemodel.apublic.base.BaseActivity
import com.talvetra.basemodel.apublic.base.BasePresenter
import com.talvetra.basemodel.apublic.util.LgUtil
import com.talvetra.basemodel.apublic.util.RecyclerViewAnimUtil
import com.talvetra.basemodel.apublic.util.ToastUtil
import com.easefun.polyvsdk.PolyvDownloaderErrorReason
import com.easefun.polyvsdk.PolyvDownloaderManager
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener
import com.jallerex.jinlipin.App
import com.jallerex.jinlipin.R
import com.jallerex.jinlipin.polyv.bean.PolyvDownloadInfo
import com.jallerex.jinlipin.polyv.database.PolyvDownloadSQLiteHelper
import com.jallerex.jinlipin.ui.activity.study.LandPlayerActivity
import com.jallerex.jinlipin.ui.adapter.DownLoadListAdapter
import com.jallerex.jinlipin.ui.widget.DeleteWindow
import kotlinx.android.synthetic.main.activity_my_download.*
import java.lang.ref.WeakReference

/*
下载管理
 */
class MyDownLoadActivity : BaseActivity<MyDownLoadActivity, BasePresenter<MyDownLoadActivity>>() {

    /**
     * Two modes of the header toggle: SELECT shows the edit title without checkboxes, CANCEL shows
     * checkboxes and the bottom bar; state starts in SELECT.
     */
    var SELECT = 0  //当前状态为选择
        private set
    val CANCEL = 1
    var state = SELECT//默认为选择

    override fun initView() {
        super.initView()
        // Both lists come from this one read, and getTask puts each record in exactly one of them.
        val all = PolyvDownloadSQLiteHelper.getInstance(App.context).getAll()
        //已下载
        val finishedList = getTask(all, true)
        //下载中
        val downingList = getTask(all, false)
        // Calls getPolyvDownloader for every unfinished record before the listeners below are
        // attached to those downloaders.
        init(downingList)
        // With no records at all, the empty message replaces the divider.
        if (downingList.size == 0 && finishedList.size == 0) {
            tvNodata.visibility = View.VISIBLE
            tvLine.visibility = View.GONE
        }
        //下载中
        listDownLoad.layoutManager = LinearLayoutManager(this)
        val downloadingAdapter = DownLoadListAdapter(this, downingList)
        listDownLoad.adapter = downloadingAdapter
        // The downloading list is redrawn on every progress and speed callback; its default item
        // animator is turned off through this helper.
        RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(listDownLoad)
        //已完成
        listComplete.layoutManager = LinearLayoutManager(this)
        val finishedAdapter = DownLoadListAdapter(this, finishedList)
        listComplete.adapter = finishedAdapter

        // Toggles selection mode on both adapters at once; the same reset steps are repeated after
        // a delete.
        head.setOnRightTitleClickListener {
            if (state == SELECT) {
                state = CANCEL
                finishedAdapter.showSelect = true
                downloadingAdapter.showSelect = true
                itemBottom.visibility = View.VISIBLE
                finishedAdapter.notifyDataSetChanged()
                downloadingAdapter.notifyDataSetChanged()
                head.setRightTitle("取消")
            } else {
                state = SELECT
                itemBottom.visibility = View.GONE
                finishedAdapter.showSelect = false
                downloadingAdapter.showSelect = false
                finishedAdapter.notifyDataSetChanged()
                downloadingAdapter.notifyDataSetChanged()
                head.setRightTitle("编辑")
            }
        }
        // Only finished items open the player, and only outside selection mode; the record's vid
        // is passed under the key vid.
        finishedAdapter.setOnItemClickListener { view, holder, position ->
            if (!finishedAdapter.showSelect) {
                val bundle = Bundle()
                val downloadInfo = finishedList.get(position)
                bundle.putString("vid", downloadInfo.vid)
                toActivity(LandPlayerActivity::class.java, bundle)
            }
        }

        // Select-all acts on the finished adapter only.
        tvAllSelect.setOnClickListener {
            finishedAdapter.setSelectAll()
        }
        tvDelete.setOnClickListener {
            val selectFinished = finishedAdapter.selectFile
            val selectDownloading = downloadingAdapter.selectFile
            // With nothing selected in either list, a toast is shown and no dialog opens.
            if (selectFinished.size == 0 && selectDownloading.size == 0) {
                ToastUtil.showToast("请选择删除的文件")
                return@setOnClickListener
            }
            val deleteWindow = DeleteWindow(this)
            deleteWindow.setOnDeleteClickListener {
                // Items leave the backing lists first; the adapters are redrawn only after the
                // mode is reset below.
                finishedList.removeAll(selectFinished)
                downingList.removeAll(selectDownloading)
                for (downloadInfo in selectFinished) {
                    // The downloader for the vid, bitrate and file type triple is fetched through
                    // clearPolyvDownload, deleteVideo is called on it, and then the record row is
                    // deleted.
                    val downloader = PolyvDownloaderManager.clearPolyvDownload(downloadInfo.vid, downloadInfo.bitrate, downloadInfo.fileType)
                    downloader.deleteVideo()
                    //删除 对应videoPolyv
                    PolyvDownloadSQLiteHelper.getInstance(App.context).delete(downloadInfo)
                }
                for (downloadInfo in selectDownloading) {
                    val downloader = PolyvDownloaderManager.clearPolyvDownload(downloadInfo.vid, downloadInfo.bitrate, downloadInfo.fileType)
                    downloader.deleteVideo()
                    //删除 对应videoPolyv
                    PolyvDownloadSQLiteHelper.getInstance(App.context).delete(downloadInfo)
                }
                state = SELECT
                itemBottom.visibility = View.GONE
                finishedAdapter.showSelect = false
                downloadingAdapter.showSelect = false
                finishedAdapter.notifyDataSetChanged()
                downloadingAdapter.notifyDataSetChanged()
                head.setRightTitle("编辑")
                // Shows the empty message once the deletion has emptied both lists.
                if (downingList.size == 0 && finishedList.size == 0) {
                    tvNodata.visibility = View.VISIBLE
                    tvLine.visibility = View.GONE
                }

            }
            deleteWindow.show()
        }
        downloadAll()
        //注册两个listener，就可查看当前下载的详细状态
        for (downloadInfo in downingList) {
            // Each unfinished record gets its own listener pair holding the record object itself,
            // so callbacks change the exact instance shown by the downloading adapter.
            val downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.vid, downloadInfo.bitrate, downloadInfo.fileType)
            downloader.setPolyvDownloadSpeedListener(MyDownloadSpeedListener(downloadInfo, listDownLoad))
            downloader.setPolyvDownloadProressListener2(MyDownloadListener(downloadInfo, listDownLoad, listComplete, downingList, finishedList))
        }
    }

    /**
     * Progress listener for one record; it shares both lists with the adapters and holds the
     * RecyclerViews weakly, so once they are gone get() returns null and the redraw is skipped.
     */
    private class MyDownloadListener(val downloadInfo: PolyvDownloadInfo, listDownLoad: RecyclerView, listComplete: RecyclerView, val downList: ArrayList<PolyvDownloadInfo>, val finshList: ArrayList<PolyvDownloadInfo>) : IPolyvDownloaderProgressListener2 {
        val list: WeakReference<RecyclerView>
        val listComplete: WeakReference<RecyclerView>

        init {
            this.list = WeakReference(listDownLoad)
            this.listComplete = WeakReference(listComplete)
        }

        override fun onDownload(current: Long, total: Long) {
            this.downloadInfo.percent = current
            downloadInfo.total = total
            // The percent field stores the byte count, not a percentage; it is saved to the
            // database on every callback.
            PolyvDownloadSQLiteHelper.getInstance(App.context).update(downloadInfo, current, total)//更新当前进度值到数据库
            // Example: current 512 and total 2048 give 51200 / 2048 = 25; a result of 0 skips the
            // log and the redraw.
            val progress = (current * 100 / total).toInt()
            if (progress != 0) {
                LgUtil.e("progress ::$progress")
                //下载中 更新试图
                val downloadList = list.get()
                downloadList?.adapter?.notifyDataSetChanged()
            }
        }

        override fun onDownloadSuccess(currentBitrate: Int) {
            LgUtil.e("下载成功")
            //更新数据库 下载成功
            this.downloadInfo.percent = (this.downloadInfo.total)
            // The record moves from the downloading list to the finished list, then both lists are
            // redrawn.
            finshList.add(this.downloadInfo)
            PolyvDownloadSQLiteHelper.getInstance(App.context).update(downloadInfo, this.downloadInfo.total, downloadInfo.total)//更新当前进度值到数据库
            //数据列表移除item
            downList.remove(this.downloadInfo)
            val downloadList = list.get()
            downloadList?.adapter?.notifyDataSetChanged()
            val completeList = listComplete.get()
            completeList?.adapter?.notifyDataSetChanged()
        }

        override fun onDownloadFail(error: PolyvDownloaderErrorReason) {
            //下载失败
        }
    }

    private class MyDownloadSpeedListener(val downloadInfo: PolyvDownloadInfo, listDownLoad: RecyclerView) : IPolyvDownloaderSpeedListener {
        val list: WeakReference<RecyclerView>

        init {
            list = WeakReference(listDownLoad)
        }

        /**
         * Speed is formatted with Formatter.formatShortFileSize plus a /S suffix; only positive
         * readings are stored and redrawn, so a zero reading leaves the last shown value in place.
         */
        override fun onSpeed(speed: Int) {
            LgUtil.e(Formatter.formatShortFileSize(App.context, speed.toLong()) + "/S")
            if (speed > 0) {
                downloadInfo.speed = Formatter.formatShortFileSize(App.context, speed.toLong()) + "/S"
                val downloadList = list.get()
                downloadList?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Splits records by integer percent of total. Example: percent 300 and total 1000 give 30, so
     * the record is unfinished; only exactly 100 counts as finished, and a total of 0 yields 0,
     * which also counts as unfinished.
     */
    private fun getTask(downloadInfos: List<PolyvDownloadInfo>, isFinished: Boolean): ArrayList<PolyvDownloadInfo> {
        val list = ArrayList<PolyvDownloadInfo>()
        for (pl in downloadInfos) {
            val i = if (pl.total != 0L) ((pl.percent * 100 / pl.total)).toInt() else 0
            if (i == 100) {
                if (isFinished) {
                    list.add(pl)
                }
            } else {
                if (!isFinished) {
                    list.add(pl)
                }
            }
        }
        return list
    }


    /**
     * 初始化 数据
     *
     * @param lists
     */
    private fun init(lists: ArrayList<PolyvDownloadInfo>) {
        var i = 0
        val size = lists.size
        while (i < size) {
            val downloadInfo = lists[i]
            // The returned downloader is not kept; only the lookup is made.
            PolyvDownloaderManager.getPolyvDownloader(downloadInfo.vid, downloadInfo.bitrate, downloadInfo.fileType)
            i++
        }
    }

    /**
     * 下载所有未完成的视频
     */
    fun downloadAll() {
        // Keys use the same vid, bitrate and file type triple as the downloader lookups, and the
        // list is handed to startUnfinished together with this activity.
        val keyList = ArrayList<String>()
        var videoDownInfoList: List<PolyvDownloadInfo?>
        videoDownInfoList = PolyvDownloadSQLiteHelper.getInstance(context).getAll()
        for (i in videoDownInfoList) {
            val pl = i
            val i = if (pl!!.total != 0L) ((pl.percent * 100 / pl.total)).toInt() else 0
            if (i == 100)
                keyList.add(PolyvDownloaderManager.getKey(pl.vid, pl.bitrate, pl.fileType))
        }
        PolyvDownloaderManager.startUnfinished(keyList, this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_download
    }

    /**
     * A plain BasePresenter is used; this screen keeps its logic in the activity.
     */
    override fun initPresenter(): BasePresenter<MyDownLoadActivity> {
        return BasePresenter()
    }
}
