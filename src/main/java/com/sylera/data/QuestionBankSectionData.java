/*
 * Chapter-practice response with the same shape as the paid-paper and real-exam responses: a
 * payment flag, the shared QuestionBankEduData block and a list of entries.
 */
package com.sylera.data;

import java.util.List;

/** 章节练习 */
public class QuestionBankSectionData {
    private String code;// "1"为需要支付
    private QuestionBankEduData edu;
    private List<QuestionBankSectionDataList> list;

    public String getCode() {
        return code;
    }

    public QuestionBankEduData getEdu() {
        return edu;
    }

    public List<QuestionBankSectionDataList> getList() {
        return list;
    }
}
