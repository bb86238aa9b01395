/*
 * Holds a product's payment details, which the section, real-exam and paid-paper responses all
 * carry in their edu field. Only getters are exposed and every field is a String, so callers must
 * parse amounts such as payMoney and originalMoney before doing any arithmetic with them.
 */
package com.sylera.data;

/** 题库的支付信息（章节练习、历年真题、付费试卷共用） */
public class QuestionBankEduData {
    private String id;// 商品id
    private String name;
    private String mark;
    private String bannerUrl;// 缩略图
    private String payMoney;// 扣款金额
    private String originalMoney;// 原价
    private String eduServiceType;// 商品类型
    private String serviceType;// 有效期类型
    private String serviceDate;
    private String serviceDay;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMark() {
        return mark;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getOriginalMoney() {
        return originalMoney;
    }

    public String getEduServiceType() {
        return eduServiceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getServiceDay() {
        return serviceDay;
    }
}
