/*
 * Holds an order's payment information and its order number, both Strings.
 */
package com.sylera.data;

/** 订单 */
public class ProductOrderData {
    private String payInfo;// 支付信息
    private String orderNo;// 订单号

    public String getPayInfo() {
        return payInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
