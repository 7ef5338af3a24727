/*
 * Applies one Rx pipeline to each response: subscribing and unsubscribing happen on the IO
 * scheduler, and items are delivered on the Android main thread. Each item then goes through a map
 * step that checks its status. On any non-success status it shows the item's message as a toast.
 * For logout, frozen-account or freeze statuses it also sends an explicit broadcast to a fixed
 * receiver component. The item is always passed on unchanged, so a failing status does not end the
 * stream here.
 */
package com.talvetra.basemodel.apublic.net

import android.content.ComponentName
import android.content.Intent
import com.talvetra.basemodel.apublic.base.BaseApplication
import com.talvetra.basemodel.apublic.base.BaseBean
import com.talvetra.basemodel.apublic.constants.Constants
import com.talvetra.basemodel.apublic.util.ToastUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @Description 预处理文件
 * */
class ScheTransFormer<T: BaseBean> : Observable.Transformer<T, T> {

    override fun call(tObservable: Observable<T>): Observable<T> {
        // observeOn comes before map, so the toast and the broadcasts run on the main thread.
        return tObservable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t ->
                if (t.status != Constants.SUCCESS) {
                    ToastUtil.showToast(t.msg)

                    // 非法登录
                    if (t.status == Constants.LOGOUT || t.status == Constants.FREEZE_ACCOUNT) {
                        val intent2 = Intent(Constants.ACTION_LOGOUT)
                        intent2.setComponent(
                            ComponentName(
                                "com.jallerex.jinlipin",
                                "com.jallerex.jinlipin.receiver.NotificationReceiver"
                            )
                        )
                        BaseApplication.context?.sendBroadcast(intent2)
                    }

                    // 冻结
                    if (t.status == Constants.FREEZE) {
                        val intent3 = Intent(Constants.ACTION_FREEZE)
                        intent3.setComponent(
                            ComponentName(
                                "com.jallerex.jinlipin",
                                "com.jallerex.jinlipin.receiver.NotificationReceiver"
                            )
                        )
                        BaseApplication.context?.sendBroadcast(intent3)
                    }
                }
                t
            }
    }
}
