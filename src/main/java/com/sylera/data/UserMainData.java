/*
 * User profile contact details (mobile number, email and QQ), all of them read-only strings.
 */
package com.sylera.data;

/** 用户资料 */
public class UserMainData {
    private String mobile;
    private String email;
    private String qq;

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }
}
