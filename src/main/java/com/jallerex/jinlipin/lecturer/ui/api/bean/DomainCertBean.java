/*
 * Carries a two-level category tree whose nested children each hold an isSelect flag; every level
 * implements Serializable so the whole tree can be serialized together.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DomainCertBean extends BaseBean implements Serializable {

    public List<CateListBean> cate_list;

    public static class CateListBean implements Serializable {

        public int category_id;
        public String category_title;
        public List<SanjiCateListBean> sanji_cate_list;

        public static class SanjiCateListBean implements Serializable {

            public int category_id;
            public String category_title;
            /**
             * Defaults to false on construction.
             */
            public boolean isSelect;
        }
    }
}
