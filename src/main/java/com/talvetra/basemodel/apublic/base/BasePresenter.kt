/*
 * Presenter base that ties network requests to a view's lifetime. register stores the view and
 * opens a fresh CompositeSubscription; requestData applies ScheTransFormer to an observable, sends
 * each item to the callback and adds the subscription to that composite, so unRegister cancels
 * every pending request and drops the view at once. Failures reach the callback, then the view,
 * and are logged; completion closes the view's loading state only when the callback's hideLoding
 * is set.
 */
package com.talvetra.basemodel.apublic.base

import android.text.TextUtils

import com.talvetra.basemodel.apublic.net.RequestCallback
import com.talvetra.basemodel.apublic.net.ScheTransFormer
import com.talvetra.basemodel.apublic.util.LgUtil

import kotlin.jvm.JvmField

import rx.Observable
import rx.Observer
import rx.subscriptions.CompositeSubscription

open class BasePresenter<V : BaseView> {
    protected var mCompositeSubscription: CompositeSubscription? = null
    @JvmField
    var mView: V? = null

    /*要和page关联起来*/
    fun register(view: V) {
        mView = view
        // Calling register again replaces the composite, so requests added to the earlier one can
        // no longer be cancelled through unRegister.
        mCompositeSubscription = CompositeSubscription()
    }

    fun unRegister() {

        if (null != mCompositeSubscription) {
            mCompositeSubscription!!.unsubscribe()
        }
        mCompositeSubscription = null
        mView = null
    }

    /*请求统一处理  统一的error  loding 处理*/
    fun <N : BaseBean> requestData(observable: Observable<N>?, callback: RequestCallback<N>) {

        // Before register or after unRegister the composite is null and the request is not
        // started; a null observable is skipped as well.
        if (mCompositeSubscription != null) {
            val s = observable?.compose(ScheTransFormer())
                    ?.subscribe(object : Observer<N> {
                        override fun onNext(t: N) {
                            callback.onSuceess(t)
                        }

                        override fun onCompleted() {
                            if (callback.hideLoding && mView != null)
                                mView!!.onCompleted()
                        }

                        override fun onError(e: Throwable?) {
                            // If callback.onError throws, the exception is caught here. The view
                            // is then notified whether or not that exception has a message.
                            try {
                                callback.onError()
                                if (mView != null) {
                                    mView?.onError()
                                }
                                if (!TextUtils.isEmpty(e?.message))
                                    LgUtil.e(e?.message)

                            } catch (e: Exception) {
                                if (!TextUtils.isEmpty(e.message)) {
                                    LgUtil.e(e.message)
                                }
                                if (mView != null) {
                                    mView?.onError()
                                }
                            }
                        }
                    })
            if (s != null) mCompositeSubscription!!.add(s)
        }
    }

    /*链式写法：observable.requestData(callback)；JvmName 避免与上面的两参数方法签名冲突*/
    @JvmName("requestDataOn")
    fun <N : BaseBean> Observable<N>.requestData(callback: RequestCallback<N>) = requestData(this, callback)

}
