package com.talvetra.basemodel.apublic.base;

import android.content.Context;

/**
 * MVP 的 V 层基础接口。
 * Declared in Java so Kotlin callers can read getContext() as the property `context`.
 */
public interface BaseView {
    /** 请求失败 */
    void onError();

    /** 请求结束，关闭加载框 */
    void onCompleted();

    /** 显示加载框 */
    void showLoading();

    Context getContext();
}
