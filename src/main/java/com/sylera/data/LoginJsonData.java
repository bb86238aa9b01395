/*
 * Holds the login response. WelcomeActivity copies customerId into CustomerInfo after a successful
 * login.
 */
package com.sylera.data;

/** 登录返回的数据 */
public class LoginJsonData {
    private String customerId;
    private String categoryName;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
