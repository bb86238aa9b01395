/*
 * One paid paper entry in a QuestionBankPayData list, giving its id and title.
 */
package com.sylera.data;

/** 一套付费试卷 */
public class QuestionBankPayDataList {
    private String id;// 试卷id
    private String paperTitle;

    public String getId() {
        return id;
    }

    public String getPaperTitle() {
        return paperTitle;
    }
}
