/*
 * One answer option in an analysis, held as name, text and image URL. Serializable because
 * AnalysisDataInfo's option list holds these. The text and image URL have setters and can be
 * replaced after parsing; the name cannot.
 */
package com.sylera.data;

import java.io.Serializable;

/** 解析中试题的一个选项 */
public class AnalysisDataVos implements Serializable {
    private String examQuestionOptionName;// 选项名
    private String examQuestionOptionTitle;// 选项内容
    private String optionImgUrl;

    public String getExamQuestionOptionName() {
        return examQuestionOptionName;
    }

    public String getExamQuestionOptionTitle() {
        return examQuestionOptionTitle;
    }

    public void setExamQuestionOptionTitle(String examQuestionOptionTitle) {
        this.examQuestionOptionTitle = examQuestionOptionTitle;
    }

    public String getOptionImgUrl() {
        return optionImgUrl;
    }

    public void setOptionImgUrl(String optionImgUrl) {
        this.optionImgUrl = optionImgUrl;
    }
}
