/*
 * Holds version-check fields at the top level, each a String: ver, is_android_audit, update,
 * update_log, target_size and apk_file_url.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class CheckVersionBean extends BaseBean {

    /**
     * ver : 1.2
     * is_android_audit : 1 审核不展示更多功能
     * update : 1
     * update_log : test
     * target_size : 222MB
     * apk_file_url : http://a.hiphotos.baidu.com/image/h%3D300/sign=7e5278401e950a7b471c3e56843168ec/38dbb6fd5266d0162fee5b7b9b2bd40735fa35da.jpg
     */

    public String ver;
    public String is_android_audit;
    /**
     * update is a String, so test it against "1" as text.
     */
    public String update;
    public String update_log;
    public String target_size;
    public String apk_file_url;
}
