package com.jallerex.jinlipin.bean;

/**
 * This is a plain item type for TaskCenterBean's lists and does not extend BaseBean.
 */
public class TaskBean {
    public String title;//标题"每天签到"//微信绑定//个人资料完善·

    public String renwu_jindou;

    /**
     * This is a double while the target below is an int. For example, 2.0 of 3 needs a cast before
     * it can be compared as a whole count.
     */
    public double renwu_num;

    public int icon;

    public int renwu_mubiao_num;//目标次数,如3

    public int is_lingqu;//“是否领取| 0:未完成\n 1:已完成\n2:已领取\n” 金豆任务 中显示,《领取奖励领取任务奖励，点击领取按钮
}
