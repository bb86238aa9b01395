/*
 * WeChat authorization result, of which only the openid is read.
 */
package com.sylera.data;

/** 微信授权返回的数据 */
public class WXLoginData {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
