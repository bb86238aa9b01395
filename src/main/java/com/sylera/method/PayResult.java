/*
 * Extracts resultStatus from a semicolon-separated Alipay result string and ignores every other
 * key. resultStatus stays null when no item starts with that key.
 */
package com.sylera.method;

/**
 * 解析支付宝返回的支付结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    public String resultStatus;

    public PayResult(String rawResult) {
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus")) {
                // Takes the text between the first "={" and the last "}"; for example,
                // resultStatus={9000} yields 9000.
                resultStatus = item.substring(item.indexOf("={") + 2, item.lastIndexOf("}"));
            }
        }
    }
}
