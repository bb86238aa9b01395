/*
 * Paid-paper response: code is "1" when payment is needed, edu carries the shared price block, and
 * list holds the papers on offer.
 */
package com.sylera.data;

import java.util.List;

/** 付费试卷 */
public class QuestionBankPayData {
    private String code;// "1"为需要支付
    private QuestionBankEduData edu;
    private List<QuestionBankPayDataList> list;

    public String getCode() {
        return code;
    }

    public QuestionBankEduData getEdu() {
        return edu;
    }

    public List<QuestionBankPayDataList> getList() {
        return list;
    }
}
