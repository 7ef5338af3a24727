/*
 * Receives id, avatar address, name and union id after authorization.
 */
package com.talvetra.basemodel.apublic.listener;

/**
 * 第三方登录授权成功回调。
 */
public interface UmAuthListener {
    void authSuccess(String openId, String iconurl, String name, String unionid);
}
