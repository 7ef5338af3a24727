/*
 * Holds a sign-in response as two int counts placed directly on the bean, not under data.
 */
package com.jallerex.jinlipin.bean;

import com.talvetra.basemodel.apublic.base.BaseBean;

/**
 * Description:签到
 */
public class QianDaoBean extends BaseBean {


    /**
     * user_jindou : 2462
     * sign_count : 2301
     */

    public int user_jindou;
    public int sign_count;
}
