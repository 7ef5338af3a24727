/*
 * Shared registry mapping route paths to fragment classes, plus a factory that builds a new
 * fragment instance for a path on every request. It falls back to ErrorFragment whenever it cannot
 * build one.
 */
package com.talvetra.basemodel.apublic.route;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class FragmentPathManager {
    private  static Map<String, Class> fragmentRouteMap = new HashMap<>();
    private  static FragmentPathManager manger=new FragmentPathManager();


    private FragmentPathManager() {

    }
    public static FragmentPathManager getInstance() {
        return manger;
    }


    /**
     * 注册fragment
     */
    public void putFragment(String path,String className) {
        try {
            // A class that cannot be found is logged and skipped, and registering the same path
            // again overwrites the previous class.
            Class<?> aClass = Class.forName(className);
            if (aClass != null) {
                fragmentRouteMap.put(path, aClass);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 fragment 实例
     *
     * @param path 路径
     * @return
     */
    public Fragment getFragment(String path) {
        Class aClass = fragmentRouteMap.get(path);
        if (aClass == null) {
            Fragment errorFragment = new ErrorFragment();
            return errorFragment;
        }
        try {

            // Uses the no-argument constructor. A failing or inaccessible constructor, or a class
            // that is not a Fragment, ends in the catch below and yields an ErrorFragment.
            Object o = aClass.newInstance();
            return (Fragment) o;
        } catch (Exception e) {
            return new ErrorFragment();
        }
    }
}
