/*
 * Holds a list under data of entries with tiwen_id and title, both kept as text.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class AskSuccessBean extends BaseBean {

    /**
     * data : [{"tiwen_id":"82724","add_time":"2019-08-08 17:45:50","title":"工种1"},{"tiwen_id":"82723","add_time":"2019-08-08 16:42:19","title":"工种1"}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * tiwen_id : 82724
         * add_time : 2019-08-08 17:45:50
         * title : 工种1
         */

        public String tiwen_id;
        /**
         * The sample's add_time key has no field, so entries keep no time.
         */
        public String title;

    }
}
