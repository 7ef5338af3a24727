/*
 * Holds one goods detail in a DataBean. Both classes are Serializable, because serializing the
 * outer bean also serializes data, and a field type that is not serializable would make that fail.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;

/**
 * 商品详情
 */

public class ShopDetailBean extends BaseBean implements Serializable {


    public DataBean data;

    public static class DataBean implements Serializable {

        public int goods_id;
        public int shop_jindou;
        public String goods_name;
        public String goods_img;
        public String original_img;
        public String goods_content;
        public String goods_remark;
        public String url;

    }
}
