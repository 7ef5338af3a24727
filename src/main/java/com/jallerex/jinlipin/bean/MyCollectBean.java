/*
 * Holds limit and a data list whose entries are RecommendKechenBean.TuijianKechengListBean, so
 * that class decides which keys each entry keeps.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class MyCollectBean extends BaseBean {

    /**
     * data : [{"kecheng_id":1,"kecheng_img":"http://xxx/xxxx/file/kecheng/xxx.png","kecheng_title":"课程标题","kecheng_price":"99.01","kecheng_type":"录播","kecheng_yuan_price":"","pingjia_start":4}]
     * limit : 10
     */

    public int limit;
    public List<RecommendKechenBean.TuijianKechengListBean> data;
}
