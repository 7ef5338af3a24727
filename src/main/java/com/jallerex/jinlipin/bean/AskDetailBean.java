/*
 * Holds one detailed record under data, with poster and teacher display fields, flags held as int,
 * and a list of HuidaListBean entries. Every class in the tree implements Serializable, so the
 * whole object, list included, can be written by Java serialization and passed wherever a
 * Serializable is required.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime derives one from
 * each class's shape; adding, removing or retyping a field changes it, and copies serialized by an
 * earlier build then fail to read back.
 */
public class AskDetailBean extends BaseBean implements Serializable {

    /**
     * data : {"tiwen_id":115,"title":"我的提问2","is_qiangda":1,"is_pingjia":1,"category_id":10,"category_title":"理工","label_name":"是还是","liyou":"是还是","liyou_time":"41453天","content":"4135","images":null,"jindou":"54352","dengji_title":"运动达人","zhuiwen_num":0,"xuanshang_jindou":"","is_haowenti":1,"user_nick_name":"二狗子","user_portrait":"http://demo.example/zsjfybbh5//Public/ueditor/php/upload/image/20190812/1565600279410623.png","teacher_portrait":"http://demo.example/zsjfybbh5//Public/ueditor/php/upload/image/20190815/1565824112624737.png","teacher_name":"啊啊啊","add_time":"2019-08-12 18:16:03","is_status":1,"is_used_wenda_count":0,"type":1,"yuyin":"","yuyin_time":"0","tiwen_browse":283,"huida_list":[{"huida_id":45,"contents":"回答內容","imgs":"链接,链接","huida_time":"2019-08-20 16:18:15","type":2}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * tiwen_id : 115
         * title : 我的提问2
         * is_qiangda : 1
         * is_pingjia : 1
         * category_id : 10
         * category_title : 理工
         * label_name : 是还是
         * liyou : 是还是
         * liyou_time : 41453天
         * content : 4135
         * images : null
         * jindou : 54352
         * dengji_title : 运动达人
         * zhuiwen_num : 0
         * xuanshang_jindou :
         * is_haowenti : 1
         * user_nick_name : 二狗子
         * user_portrait : http://demo.example/zsjfybbh5//Public/ueditor/php/upload/image/20190812/1565600279410623.png
         * teacher_portrait : http://demo.example/zsjfybbh5//Public/ueditor/php/upload/image/20190815/1565824112624737.png
         * teacher_name : 啊啊啊
         * add_time : 2019-08-12 18:16:03
         * is_status : 1
         * is_used_wenda_count : 0
         * type : 1
         * yuyin :
         * yuyin_time : 0
         * tiwen_browse : 283
         * huida_list : [{"huida_id":45,"contents":"回答內容","imgs":"链接,链接","huida_time":"2019-08-20 16:18:15","type":2}]
         */

        public int tiwen_id;
        public String title;
        public int is_qiangda;
        public int is_pingjia;
        public int category_id;
        public String category_title;
        public String label_name;
        public String liyou;
        public String liyou_time;
        public String content;
        /**
         * The sample carries null for images, so code that splits this field must handle a null
         * String first.
         */
        public String images;
        public int jindou;
        public String dengji_title;
        public int zhuiwen_num;
        public int xuanshang_jindou;
        public int is_haowenti;
        public String user_nick_name;
        public String user_portrait;
        public String teacher_portrait;
        public String teacher_name;
        public String add_time;
        public int is_status;
        public int type;
        public String yuyin;
        public String yuyin_time;
        public int tiwen_browse;
        /**
         * The element type must stay Serializable; if it were not, serializing a non-empty list
         * would throw NotSerializableException.
         */
        public List<HuidaListBean> huida_list;

        /**
         * Holds four of the sample's five keys: huida_id has no field, so an entry carries no id
         * of its own.
         */
        public static class HuidaListBean implements Serializable {
            /**
             * huida_id : 45
             * contents : 回答內容
             * imgs : 链接,链接
             * huida_time : 2019-08-20 16:18:15
             * type : 2
             */

            public String contents;
            /**
             * imgs is one comma-joined string, two items in the sample; split on commas to get
             * each one.
             */
            public String imgs;
            public String huida_time;
            public int type;
        }
    }
}
