/*
 * Opens the image gallery to pick pictures and opens a previewer for a list of image locations.
 * selectImg is a single-image wrapper around selectImgList, which launches PictureSelector and
 * turns each result into a file path string before calling back. showPicturePreview keeps only web
 * URLs and paths under FileUtil's root before starting the preview screen.
 */
package com.talvetra.basemodel.apublic.util

import android.app.Activity
import android.os.Build

import com.talvetra.basemodel.apublic.bean.UserViewInfo
import com.talvetra.basemodel.apublic.manager.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.previewlibrary.GPreviewBuilder

import kotlin.jvm.JvmStatic

object PictureUtil {

    /**
     *选择图片
     */
   fun selectImg(activity: Activity, imgPath: (String) -> Unit){
        // A maximum of 1 means at most one path comes back. The caller is invoked only when a path
        // exists.
        selectImgList( activity,1 ){imgPathList ->
            if (imgPathList.size >0){
                imgPath.invoke(imgPathList[0])
            }
        }
    }

    /**
     *选择图片
     */
   fun selectImgList(activity: Activity, maxNum: Int,imgPathList: (ArrayList<String>) -> Unit){
        // A new list is built for each call and filled only inside onResult.
        val imgList = ArrayList<String>()
        // 进入相册
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .compress(true)// 是否压缩 true or false
            .maxSelectNum(maxNum) // 最大图片选择数量
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    result?.forEach {
                        // The path is chosen per item. The compressed copy is used when there is
                        // one. Otherwise androidQToPath is used on API 29 and above, and the plain
                        // path below that.
                        if (it.isCompressed){  //是否压缩 true or false
                            imgList.add(it.compressPath)
                        }else{
                            if (Build.VERSION.SDK_INT >= 29) {
                                imgList.add(it.androidQToPath)
                            } else {
                                imgList.add(it.path)
                            }
                        }
                    }
                    imgPathList.invoke(imgList)
                }
                // Cancelling does nothing, so neither callback is invoked when the user backs out.
                override fun onCancel() {
                }
            })
    }
    /**
     *+图片预览
     */
    @JvmStatic
    fun showPicturePreview(list:List<String>, activity:Activity,index :Int = 0){
        val urlList= ArrayList<UserViewInfo>()
        LgUtil.e(list.toString())
        list.forEach {
            // Entries that are neither http(s) URLs nor under the app root path are dropped. The
            // index then counts positions in the filtered list.
            if (it.startsWith("http://") || it.startsWith("https://") || it.startsWith(FileUtil.getRootFilePath())){
                val userViewInfo =  UserViewInfo(it)
                urlList.add(userViewInfo)
            }
        }
        // With no usable entries, or an index past the end, the preview is not opened: for
        // example, two kept entries with index 2 returns here.
        if (urlList.size == 0 || index> urlList.size-1 ){
            return
        }
        GPreviewBuilder.from(activity)
            .setData(urlList)
            .setCurrentIndex(index)
            .setFullscreen(false)
            .setSingleFling(true)
            .setDrag(false)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .start()
    }
}
