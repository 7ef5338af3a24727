/*
 * Holds one page of goods as a list of DataBean items plus an int limit, with 600 in the sample.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

/**
 * 商城列表
 */
public class ShopListBean extends BaseBean {



    /**
     * limit : 600
     */

    public int limit;
    public List<DataBean> data;

    /**
     * Unlike ShopDetailBean's DataBean, this item is not Serializable and keeps just four fields.
     */
    public static class DataBean {
        /**
         * goods_id : 108
         * goods_name : 商品名称白色
         * shop_jindou : 50
         */

        public int goods_id;
        public int shop_jindou;
        public String goods_name;
        public String original_img;
    }
}
