/*
 * Holds a three-level category tree: each CateListBean holds ErjiCateListBean entries, each of
 * which holds SanjiCateListBean entries, and every level carries category_id and category_title.
 * All four classes implement Serializable, so the tree can be written whole. In the sample the
 * same second-level ids, 1 and 2, recur under every top-level entry, so an id is unique only
 * within its parent.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared at any level, so each class's derived id changes with its fields
 * and older serialized copies stop reading back.
 */
public class CertBean extends BaseBean implements Serializable {


    /**
     * cate_list : [{"category_id":1,"category_title":"数学","erji_cate_list":[{"category_id":1,"category_title":"初中","is_default":"1","sanji_cate_list":[{"category_id":1,"category_title":"九年级"},{"category_id":3,"category_title":"十年级"}]},{"category_id":2,"category_title":"高中","is_default":"0","sanji_cate_list":[{"category_id":2,"category_title":"七年级"},{"category_id":4,"category_title":"八年级"}]}]},{"category_id":3,"category_title":"语文","erji_cate_list":[{"category_id":1,"category_title":"初中","is_default":"1","sanji_cate_list":[{"category_id":1,"category_title":"九年级"},{"category_id":3,"category_title":"十年级"}]},{"category_id":2,"category_title":"高中","is_default":"0","sanji_cate_list":[{"category_id":2,"category_title":"七年级"},{"category_id":4,"category_title":"八年级"}]}]},{"category_id":4,"category_title":"英语","erji_cate_list":[{"category_id":1,"category_title":"初中","is_default":"1","sanji_cate_list":[{"category_id":1,"category_title":"九年级"},{"category_id":3,"category_title":"十年级"}]},{"category_id":2,"category_title":"高中","is_default":"0","sanji_cate_list":[{"category_id":2,"category_title":"七年级"},{"category_id":4,"category_title":"八年级"}]}]},{"category_id":5,"category_title":"体育","erji_cate_list":[{"category_id":1,"category_title":"初中","is_default":"1","sanji_cate_list":[{"category_id":1,"category_title":"九年级"},{"category_id":3,"category_title":"十年级"}]},{"category_id":2,"category_title":"高中","is_default":"0","sanji_cate_list":[{"category_id":2,"category_title":"七年级"},{"category_id":4,"category_title":"八年级"}]}]}]
     */

    public List<CateListBean> cate_list;

    /**
     * Top-level entries carry no is_default; only the middle level has one.
     */
    public static class CateListBean implements Serializable{
        /**
         * category_id : 1
         * category_title : 数学
         * erji_cate_list : [{"category_id":1,"category_title":"初中","is_default":"1","sanji_cate_list":[{"category_id":1,"category_title":"九年级"},{"category_id":3,"category_title":"十年级"}]},{"category_id":2,"category_title":"高中","is_default":"0","sanji_cate_list":[{"category_id":2,"category_title":"七年级"},{"category_id":4,"category_title":"八年级"}]}]
         */

        public int category_id;
        public String category_title;
        /**
         * To find a node, walk cate_list, then erji_cate_list, then sanji_cate_list; a lookup on
         * category_id alone can collide across branches.
         */
        public List<ErjiCateListBean> erji_cate_list;

        public static class ErjiCateListBean implements Serializable {
            /**
             * category_id : 1
             * category_title : 初中
             * is_default : 1
             * sanji_cate_list : [{"category_id":1,"category_title":"九年级"},{"category_id":3,"category_title":"十年级"}]
             */

            public int category_id;
            public String category_title;
            /**
             * is_default is int although the sample quotes it, as "1" and "0"; in the sample the
             * first middle entry under each top-level entry is the one marked 1.
             */
            public int is_default;//1表示是

            /**
             * Third-level entries carry only id and title; they have no is_default and no further
             * list.
             */
            public List<SanjiCateListBean> sanji_cate_list;

            public static class SanjiCateListBean implements Serializable{
                /**
                 * category_id : 1
                 * category_title : 九年级
                 */

                public int category_id;
                public String category_title;
            }
        }
    }
}
