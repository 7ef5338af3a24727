/*
 * Holds data with order_id and total_amount, both text; total_amount keeps its decimals exactly as
 * sent, such as "0.13".
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

public class CreateOrderBean extends BaseBean {

    /**
     * data : {"order_id":"20061455563720","total_amount":"0.13"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * order_id : 20061455563720
         * total_amount : 0.13
         */

        public String order_id;
        public String total_amount;
    }
}
