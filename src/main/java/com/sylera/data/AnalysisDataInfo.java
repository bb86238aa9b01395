/*
 * Holds the analysis of one question: the stem, material, the correct answer and the user's
 * answer, the explanation, the knowledge point, an error rate and the options. Every field is a
 * String except the option list. There are no setters, so instances get their values from outside
 * this class. Serializable, so an instance can travel in an Intent or Bundle.
 */
package com.sylera.data;

import java.io.Serializable;
import java.util.List;

/** 一道试题的解析 */
public class AnalysisDataInfo implements Serializable {
    private String examQuestionId;// 试题id
    private String markId;// "-1"为未标记
    /**
     * Compared as text, so the exact spelling and case of these words matter.
     */
    private String result;// Right、Error、Unfinished
    private String examQuestionType;// 题型
    private String examQuestionTitle;// 题干
    private String imgUrl;
    private String materialType;
    private String material;// 材料
    private String answer;// 正确答案
    private String customerAnswer;// 用户答案
    private String analysis;// 解析
    private String analysisImg;
    private String knowledge;// 知识点
    /**
     * Kept as text; reading it as a number needs parsing.
     */
    private String errorRate;// 平均错误率
    /**
     * Its element type also implements Serializable; a non-serializable element would make
     * serializing this object fail.
     */
    private List<AnalysisDataVos> vos;// 选项

    public String getExamQuestionId() {
        return examQuestionId;
    }

    public String getMarkId() {
        return markId;
    }

    public String getResult() {
        return result;
    }

    public String getExamQuestionType() {
        return examQuestionType;
    }

    public String getExamQuestionTitle() {
        return examQuestionTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getMaterial() {
        return material;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCustomerAnswer() {
        return customerAnswer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getAnalysisImg() {
        return analysisImg;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public String getErrorRate() {
        return errorRate;
    }

    public List<AnalysisDataVos> getVos() {
        return vos;
    }
}
