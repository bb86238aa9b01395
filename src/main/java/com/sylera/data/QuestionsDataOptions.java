/*
 * One option of a question: a fixed option name plus a title and image URL.
 */
package com.sylera.data;

/** 试题的一个选项 */
public class QuestionsDataOptions {
    private String examQuestionOptionName;// 选项名
    private String examQuestionOptionTitle;// 选项内容
    private String imgUrl;

    public String getExamQuestionOptionName() {
        return examQuestionOptionName;
    }

    public String getExamQuestionOptionTitle() {
        return examQuestionOptionTitle;
    }

    /**
     * Title and image URL are the only fields with setters, so callers can rewrite them after
     * parsing while the option name stays as received.
     */
    public void setExamQuestionOptionTitle(String examQuestionOptionTitle) {
        this.examQuestionOptionTitle = examQuestionOptionTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
