/*
 * Holds one post under data: its id and type, text, comma-joined image paths, author fields,
 * counts, int flags and a comment_list. Each CommentListBean may carry replies as
 * ErjiCommentsListBean entries, which gives two modeled levels; reply entries declare no list of
 * their own, so anything the reply nests deeper has no field to land in and is not kept. Every
 * class implements Serializable, so the post, its comments and their replies can be written
 * together by Java serialization. The one key with a colon is mapped through Gson's
 * SerializedName, so that field must keep its annotation if renamed.
 */
package com.jallerex.jinlipin.bean;

import com.google.gson.annotations.SerializedName;
import com.talvetra.basemodel.apublic.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared at any level; the runtime derives one from each class's fields,
 * so adding, removing or retyping a field makes copies serialized by an earlier build fail to read
 * back with InvalidClassException.
 */
public class FindDetailBean extends BaseBean implements Serializable {

    /**
     * data : {"bbs_id":36,"bbs_type":1,"bbs_content":"22","bbs_img":"/zsjfybbh5/Public/images/2.jpg,/zsjfybbh5/Public/images/2.jpg,/zsjfybbh5/Public/images/3.jpg","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","bbs_time":"2019-08-06 15:32:48","bbs_like":1,"bbs_comment":25,"url":"22","is_like":1,"is_guanzhu":"0","is_jiesuo":1,"comment_list":[{"comments_id":61,"comments_content":"test测试","comments_time":"2019-08-06 16:03:34","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":60,"comments_content":"签到了","comments_time":"2019-08-06 16:00:13","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":59,"comments_content":"393939","comments_time":"2019-08-06 15:58:54","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":58,"comments_content":"lai","comments_time":"2019-08-06 15:34:38","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":54,"comments_content":"没有同志！","comments_time":"2019-08-06 15:28:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":52,"comments_content":"enen","comments_time":"2019-08-06 15:12:46","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":50,"comments_content":"干得漂亮！","comments_time":"2019-08-06 15:11:10","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[{"comments_id":61,"comments_content":"test测试","comments_time":"2019-08-06 16:03:34","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":60,"comments_content":"签到了","comments_time":"2019-08-06 16:00:13","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]}]},{"comments_id":47,"comments_content":"太幼稚！","comments_time":"2019-08-06 15:08:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[{"comments_id":58,"comments_content":"lai","comments_time":"2019-08-06 15:34:38","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":54,"comments_content":"没有同志！","comments_time":"2019-08-06 15:28:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]}]},{"comments_id":44,"comments_content":"0正确的","comments_time":"2019-08-06 14:31:21","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":45,"comments_content":"2222","comments_time":"2019-08-06 14:48:04","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":46,"comments_content":"33333","comments_time":"2019-08-06 15:01:38","user_id":20,"user_nick_name":"风间进","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[]},{"comments_id":47,"comments_content":"太幼稚！","comments_time":"2019-08-06 15:08:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[{"comments_id":58,"comments_content":"lai","comments_time":"2019-08-06 15:34:38","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":54,"comments_content":"没有同志！","comments_time":"2019-08-06 15:28:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]}]}]}]},{"comments_id":40,"comments_content":"111111","comments_time":"2019-08-02 16:26:48","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":42,"comments_content":"2222","comments_time":"2019-08-02 16:51:15","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[]}]},{"comments_id":39,"comments_content":"0正确的","comments_time":"2019-08-02 16:25:47","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":41,"comments_content":"1错误的","comments_time":"2019-08-02 16:39:52","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":43,"comments_content":"没有同志！","comments_time":"2019-08-02 16:55:34","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[]}]}]}]}
     */

    public DataBean data;
    /**
     * limit sits at the top level beside data, not inside it; the sample has no such key, so it
     * reads 0 when absent.
     */
    public int limit;

    /**
     * bbs_id is a String here, whereas CateListBean.DataBean and HomeBean.BbsListBean hold bbs_id
     * as int; convert when passing an id between them. bbs_like and bbs_comment are plain numbers
     * from the reply and are not derived from comment_list: in the sample bbs_comment is 25 while
     * comment_list holds 11 top-level entries, so the count cannot be taken from the list size.
     */
    public static class DataBean implements Serializable {
        /**
         * bbs_id : 36
         * bbs_type : 1
         * bbs_content : 22
         * bbs_img : /zsjfybbh5/Public/images/2.jpg,/zsjfybbh5/Public/images/2.jpg,/zsjfybbh5/Public/images/3.jpg
         * user_id : 11
         * user_nick_name : 给谁谁一个
         * user_portrait : http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg
         * bbs_time : 2019-08-06 15:32:48
         * bbs_like : 1
         * bbs_comment : 25
         * url : 22
         * is_like : 1
         * is_guanzhu : 0
         * is_jiesuo : 1
         * comment_list : [{"comments_id":61,"comments_content":"test测试","comments_time":"2019-08-06 16:03:34","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":60,"comments_content":"签到了","comments_time":"2019-08-06 16:00:13","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":59,"comments_content":"393939","comments_time":"2019-08-06 15:58:54","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":58,"comments_content":"lai","comments_time":"2019-08-06 15:34:38","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":54,"comments_content":"没有同志！","comments_time":"2019-08-06 15:28:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":52,"comments_content":"enen","comments_time":"2019-08-06 15:12:46","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":50,"comments_content":"干得漂亮！","comments_time":"2019-08-06 15:11:10","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[{"comments_id":61,"comments_content":"test测试","comments_time":"2019-08-06 16:03:34","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":60,"comments_content":"签到了","comments_time":"2019-08-06 16:00:13","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]}]},{"comments_id":47,"comments_content":"太幼稚！","comments_time":"2019-08-06 15:08:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[{"comments_id":58,"comments_content":"lai","comments_time":"2019-08-06 15:34:38","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":54,"comments_content":"没有同志！","comments_time":"2019-08-06 15:28:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]}]},{"comments_id":44,"comments_content":"0正确的","comments_time":"2019-08-06 14:31:21","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":45,"comments_content":"2222","comments_time":"2019-08-06 14:48:04","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":46,"comments_content":"33333","comments_time":"2019-08-06 15:01:38","user_id":20,"user_nick_name":"风间进","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[]},{"comments_id":47,"comments_content":"太幼稚！","comments_time":"2019-08-06 15:08:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[{"comments_id":58,"comments_content":"lai","comments_time":"2019-08-06 15:34:38","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]},{"comments_id":54,"comments_content":"没有同志！","comments_time":"2019-08-06 15:28:03","user_id":11,"user_nick_name":"给谁谁一个","user_portrait":"http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg","erji_comments:list":[]}]}]}]},{"comments_id":40,"comments_content":"111111","comments_time":"2019-08-02 16:26:48","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":42,"comments_content":"2222","comments_time":"2019-08-02 16:51:15","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[]}]},{"comments_id":39,"comments_content":"0正确的","comments_time":"2019-08-02 16:25:47","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":41,"comments_content":"1错误的","comments_time":"2019-08-02 16:39:52","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[{"comments_id":43,"comments_content":"没有同志！","comments_time":"2019-08-02 16:55:34","user_id":45,"user_nick_name":"张无忌","user_portrait":"http://demo.example/zsjfybbh5//Public/images/uc.jpg","erji_comments:list":[]}]}]}]
         */

        public String bbs_id;
        /**
         * bbs_type is an int code, 1 in the sample; CateListBean's sample shows 2, so more than
         * one value occurs.
         */
        public int bbs_type;
        public String bbs_content;
        /**
         * bbs_img is one comma-joined string of paths; the sample holds three, which splitting on
         * commas yields in order, and the first two are identical, so duplicates are kept. The
         * sample paths start with a slash and carry no host, unlike user_portrait, which holds a
         * full address.
         */
        public String bbs_img;
        /**
         * user_id is int, as it is in comment and reply entries, so ids can be compared across all
         * three levels without conversion.
         */
        public int user_id;
        public String user_nick_name;
        public String user_portrait;
        /**
         * bbs_time is text in year-month-day hour:minute:second form, not a parsed date.
         */
        public String bbs_time;
        /**
         * bbs_like is an int count here; BBSLikeBean carries the same key alone at the top level.
         */
        public int bbs_like;
        public int bbs_comment;
        /**
         * url is plain text; the sample value is a bare number, so do not assume it holds a scheme
         * or host.
         */
        public String url;
        /**
         * is_like, is_guanzhu and is_jiesuo are int flags; the sample sends is_guanzhu quoted, as
         * "0", while the other two are bare numbers.
         */
        public int is_like;
        public int is_guanzhu;
        /**
         * is_jiesuo is held as a number only; nothing in this class changes with its value.
         */
        public int is_jiesuo;
        /**
         * comment_list holds top-level comments in the order sent; in the sample ids fall from 61
         * to 39 with times descending. A comment may appear both at top level and as a reply, as
         * 61 and 60 do under 50 and 47 does under 45, so counting every node in the tree counts
         * such comments twice.
         */
        public List<CommentListBean> comment_list;

        /**
         * Each top-level comment carries its own author fields, an is_del flag and
         * erji_comments_list; the sample entries have no is_del key, so it stays 0 unless sent.
         */
        public static class CommentListBean implements Serializable {
            /**
             * comments_id : 61
             * comments_content : test测试
             * comments_time : 2019-08-06 16:03:34
             * user_id : 11
             * user_nick_name : 给谁谁一个
             * user_portrait : http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg
             * erji_comments:list : []
             */

            public int comments_id;
            /**
             * comments_content is kept as sent, digits-only text included.
             */
            public String comments_content;
            /**
             * comments_time is text in the same form as bbs_time.
             */
            public String comments_time;
            /**
             * user_id is int here and in reply entries, matching DataBean.user_id, so the three
             * can be compared directly.
             */
            public int user_id;
            public String user_nick_name;
            /**
             * user_portrait is a full address in the sample and is kept as sent, unlike the
             * host-less paths in bbs_img.
             */
            public String user_portrait;
            /**
             * Field names are the keys that get read, except here: the replies come under the
             * colon-separated key, which no field name can spell.
             */
            @SerializedName("erji_comments:list")
            public List<ErjiCommentsListBean> erji_comments_list;//erji_comments:list
            //1为自己评论的可删除
            public int is_del;

            /**
             * Reply entries mirror CommentListBean's fields but declare no reply list, so the tree
             * stops at two levels. In the sample, comment 44 has reply 45, whose own replies 46
             * and 47 sit one level deeper; after reading, 44 keeps 45 while the 46 and 47 nodes
             * under it are not kept. The class still implements Serializable, as the parent's list
             * requires.
             */
            public static class ErjiCommentsListBean implements Serializable {
                /**
                 * comments_id : 61
                 * comments_content : test测试
                 * comments_time : 2019-08-06 16:03:34
                 * user_id : 11
                 * user_nick_name : 给谁谁一个
                 * user_portrait : http://demo.example/zsjfybbh5/Public/ueditor/php/upload/image/20190802/1564735491874001.jpg
                 */

                public int comments_id;
                /**
                 * Reply comments_id values reuse ids that also appear at top level, so an id names
                 * one comment, not one position in the tree.
                 */
                public String comments_content;
                public String comments_time;
                /**
                 * In the sample, user 45 replies to a comment by user 45, so equal user_id values
                 * at both levels are normal.
                 */
                public int user_id;
                public String user_nick_name;
                public String user_portrait;
                //1为自己评论的可删除
                public int is_del;
            }
        }
    }
}
