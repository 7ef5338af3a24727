/*
 * Registers activity and fragment routes by scanning the app's own classes for the ClassPath
 * annotation, and starts activities by route through a small builder. init must run first: it
 * keeps the application context and fills both registries on a background thread. A route started
 * before that scan finishes is reported as not found. Builder.start applies a shared 500 ms
 * throttle, looks the path up, and then launches from the current activity when there is one.
 */
package com.talvetra.basemodel.apublic.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvetra.basemodel.apublic.base.BaseActivity;
import com.talvetra.basemodel.apublic.base.BaseFragment;
import com.talvetra.basemodel.apublic.controller.ActivityController;
import com.talvetra.basemodel.apublic.util.LgUtil;
import com.talvetra.basemodel.apublic.util.ToastUtil;

import dalvik.system.DexFile;

import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * fragment 和activity路由管理器
 */

public class RouteManager {
    private static RouteManager manager = new RouteManager();
    /**
     * Application context set by init. start falls back to it when no activity is current, and
     * treats null as not initialised.
     */
    protected Context mContext;
    /**
     * Minimum gap in milliseconds between two accepted start calls.
     */
    private final static int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Time of the last start attempt, shared by every builder. It starts at zero, so the first
     * start passes.
     */
    private   static long lastClickTime;

    private RouteManager() {
    }

    public static RouteManager getInstance() {
        return manager;
    }

    public void init(final Application application) {
        mContext=application.getApplicationContext();
        // A single-thread executor runs the scan off the calling thread. The shutdown below lets
        // the queued scan finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long l = System.currentTimeMillis();
                    String packageName = application.getPackageName();

                    String codePath = application.getPackageCodePath();
                    // Enumerates every class name in the installed APK's dex file. The finally
                    // block closes it even when loading a class throws.
                    DexFile df = new DexFile(codePath);
                    try {
                    Enumeration<String> entries = df.entries();
                    while (entries.hasMoreElements()) {
                        String className = entries.nextElement();
                        //过滤掉其他包名的类
                        if (className.contains(packageName)) {
                            // An exception while loading a class ends the whole scan in the outer
                            // catch, and later classes stay unregistered.
                            Class<?> aClass = Class.forName(className);
                            if (aClass != null) {
                                // Only BaseFragment or Activity subclasses carrying @ClassPath
                                // are registered.
                                if (BaseFragment.class.isAssignableFrom(aClass) || android.app.Activity.class.isAssignableFrom(aClass)) {
                                    if (aClass.isAnnotationPresent(ClassPath.class)) {
                                        ClassPath annotation = aClass.getAnnotation(ClassPath.class);
                                        if (annotation!=null){
                                             String path = annotation.path();
                                            LgUtil.e("path"+path);
                                            // Activity is tested first, so any other class
                                            // reaching here is a BaseFragment subclass and goes to
                                            // the fragment registry.
                                            if (android.app.Activity.class.isAssignableFrom(aClass)){
                                                ActivityPathManger.getInstance().putActivity(path, className);
                                            }else {
                                                FragmentPathManager.getInstance().putFragment(path, className);
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    }
                    } finally {
                        df.close();
                    }
                    long l1 = System.currentTimeMillis() -l ;
                    LgUtil.e("耗时：：："+l1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        executor.shutdown();

    }


    public Builder builder() {

        return new Builder();
    }



    public static class Builder {

        private String route;
        private Bundle bundle;
        /**
         * -1 means no result is expected. Any other value makes start use startActivityForResult.
         */
        private  int  requsetCode=-1;

        public Builder setRoute(String route) {
            this.route = route;
            return this;
        }
        public Builder setParms(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }
        public Builder setRequestCode(int  requsetCode) {
            this.requsetCode = requsetCode;
            return this;
        }



        /**
         * 启动 activity
         * 根据路由找到路由对应的类，创建对于 intent
         */
        public synchronized void start() {
            // The throttle runs before the lookup, so a rejected call does nothing and shows no
            // toast.
            if (!isFastClick()) {
                LgUtil.e("isFastClick");
                return;
            }
            Context mContext =  RouteManager.getInstance().mContext;
            if (mContext == null) {
                 ToastUtil.showToast("Route 未初始化");
                return;
            }
            Class<?> activity = ActivityPathManger.getInstance().getActivity(route);
            if(activity == null) {
                ToastUtil.showToast("路由未找到 路径是否正确");
                return;
            }
            Activity currActivity = ActivityController.getCurrActivity();
            if (currActivity != null) {
                Intent intent = new Intent(currActivity, activity);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                if (requsetCode!=-1){
                    currActivity.startActivityForResult(intent,requsetCode);
                }else {
                    currActivity.startActivity(intent);
                }
            } else {
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. The request
                // code is ignored on this path because there is no activity to receive a result.
                Intent intent = new Intent(mContext, activity);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * 距上次点击是否已超过最小间隔，超过时返回 true
     */
    private static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        LgUtil.e("curClickTime  "+curClickTime);
        LgUtil.e("lastClickTime  "+lastClickTime);
        // lastClickTime is updated on every call, even a rejected one. Example: calls at 1000,
        // 1300 and 1600 ms have gaps of 300 ms, so the last two are rejected. A call at 2100 ms
        // (gap 500) is accepted.
        boolean isFast = (curClickTime-lastClickTime) >= MIN_CLICK_DELAY_TIME;

        lastClickTime = curClickTime;
        return isFast;
    }

}
