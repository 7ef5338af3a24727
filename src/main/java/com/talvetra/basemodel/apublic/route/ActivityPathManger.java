/*
 * Shared registry mapping route paths to Activity classes. RouteManager's background scan fills
 * it, and starting a route reads it. The synchronized map lets the scanning thread write while
 * other threads read.
 */
package com.talvetra.basemodel.apublic.route;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ActivityPathManger {
    private static Map<String, Class> activityRouteMap = Collections.synchronizedMap(new HashMap<String, Class>());
    private static ActivityPathManger manger = new ActivityPathManger();


    private ActivityPathManger() {

    }

    public static ActivityPathManger getInstance() {
        return manger;

    }


    /**
     * 添加路由
     *
     * @param path
     * @param className
     */
    public void putActivity(String path,String className) {
        try {
            // An unknown class name only prints a stack trace and registers nothing. Registering a
            // path again replaces the earlier class.
            Class<?> aClass = Class.forName(className);
            if (aClass != null) {
                activityRouteMap.put(path, aClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从路由中获取 activity
     * @param path
     * @return
     */
    public Class getActivity(String path) {

        // Returns null for a path that is unknown or that the scan has not registered yet.
        return activityRouteMap.get(path);
    }
}
