/*
 * Holds one chosen category at the top level and a list of CateListBean entries, each with
 * category_id, category_title and jindou as text; the whole tree is Serializable.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CateListTiwenBean extends BaseBean implements Serializable {

    /**
     * category_id : 2
     * category_title : 社会科学
     * jindou : 5.00
     * cate_list : [{"category_id":1,"category_title":"理工科","jindou":"0.00"},{"category_id":2,"category_title":"社会科学二级","jindou":"5.00"}]
     */

    public int category_id;
    public String category_title;
    /**
     * jindou is text with two decimals, as "5.00"; parse it before comparing amounts.
     */
    public String jindou;
    public List<CateListBean> cate_list;

    public static class CateListBean implements Serializable {
        /**
         * category_id : 1
         * category_title : 理工科
         * jindou : 0.00
         */

        public int category_id;
        public String category_title;
        public String jindou;
        /**
         * isSelect has no key in the sample; it starts false unless something sets it.
         */
        public boolean isSelect;
    }
}
