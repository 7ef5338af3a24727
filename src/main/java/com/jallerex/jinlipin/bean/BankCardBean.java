/*
 * Holds a list under data with one entry per card, each holding bank_name, bank_number, bank_id,
 * name and bank_card_type.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

import java.util.List;

public class BankCardBean extends BaseBean {

    /**
     * data : [{"bank_name":"湖北农信","bank_number":"11111","bank_id":"212","name":"阿三","bank_card_type":1},{"bank_name":"湖北农信","bank_number":"111","bank_id":"241","name":"ss","bank_card_type":1}]
     */

    public List<DataBean> data;

    public static class DataBean {
        /**
         * bank_name : 湖北农信
         * bank_number : 11111
         * bank_id : 212
         * name : 阿三
         * bank_card_type : 1  1银联2微信3支付宝
         */

        public String bank_name;
        public String bank_number;
        public int bank_id;
        public String name;
        /**
         * bank_card_type is a String, so compare it against "1", "2" or "3" as text, not as int.
         */
        public String bank_card_type;
    }
}
