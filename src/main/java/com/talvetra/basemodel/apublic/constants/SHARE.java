package com.talvetra.basemodel.apublic.constants;

/**
 * 分享结果，作为 EventBus 事件发送。
 */
public enum SHARE {
    SUCCESS
}
