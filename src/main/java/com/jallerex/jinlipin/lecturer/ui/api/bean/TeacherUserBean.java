/*
 * Carries one teacher profile with counts, balances and a category_list, all Serializable so the
 * object graph can be written out whole.
 */
package com.jallerex.jinlipin.lecturer.ui.api.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TeacherUserBean extends BaseBean implements Serializable{

    public DataBean data;

    public static class DataBean implements Serializable{

        public String teacher_portrait;
        public String teacher_name;
        public String label_name;
        /**
         * A String while kecheng_star is a double, so the two star values need different handling.
         */
        public String daan_star;
        public int fensi_num;
        public int dati_num;
        public int teacher_reply_price;
        public int is_off_line;
        /**
         * user_money is text but user_bojindou an int.
         */
        public String user_money;
        public int user_bojindou;
        public String user_mobile;
        public List<CategoryListBean> category_list;
        public int kecheng_num;
        public double kecheng_star;
        public int today_order_num;
        public int xueyuan_num;

        public static class CategoryListBean implements Serializable{

            public String category_title;
            public int category_id;
        }
    }
}
