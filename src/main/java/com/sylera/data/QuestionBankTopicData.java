/*
 * Real-exam response with the same shape as the other bank responses: a payment flag, the shared
 * QuestionBankEduData block and a list of past papers.
 */
package com.sylera.data;

import java.util.List;

/** 历年真题 */
public class QuestionBankTopicData {
    private String code;// "1"为需要支付
    private QuestionBankEduData edu;
    private List<QuestionBankTopicDataInfo> list;

    public String getCode() {
        return code;
    }

    public QuestionBankEduData getEdu() {
        return edu;
    }

    public List<QuestionBankTopicDataInfo> getList() {
        return list;
    }
}
