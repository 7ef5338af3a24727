/*
 * Holds a flat list under data of entries, each a title and an int cate_id.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class CateBean extends BaseBean {

    /**
     * data : [{"title":"构建和修复","cate_id":1},{"title":"工种内容1","cate_id":2},{"title":"工种内容2","cate_id":3},{"title":"工种内容3","cate_id":4},{"title":"工种内容4","cate_id":5},{"title":"工种内容6","cate_id":6},{"title":"工种内容7","cate_id":7},{"title":"工种内容8","cate_id":8},{"title":"工种内容9","cate_id":9},{"title":"工种内容10","cate_id":10},{"title":"工种内容设计","cate_id":11}]
     */

    public List<DataBean> data;

    /**
     * Each entry pairs a display title with cate_id; the sample numbers them 1 through 11, but
     * nothing here enforces order or uniqueness.
     */
    public static class DataBean {
        /**
         * title : 构建和修复
         * cate_id : 1
         */

        public String title;
        public int cate_id;
    }
}
