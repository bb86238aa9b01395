/*
 * One past paper in a QuestionBankTopicData list, giving its id and title.
 */
package com.sylera.data;

/** 一套历年真题 */
public class QuestionBankTopicDataInfo {
    private String id;// 试卷id
    private String paperTitle;

    public String getId() {
        return id;
    }

    public String getPaperTitle() {
        return paperTitle;
    }
}
