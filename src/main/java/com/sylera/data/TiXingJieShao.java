/*
 * One question-type introduction from QuestionsData.paperCatalogVos: the type title and its
 * explanatory text.
 */
package com.sylera.data;

/** 题型介绍 */
public class TiXingJieShao {
    private String paperCatalogTitle;// 题型
    private String mask;// 说明

    public String getPaperCatalogTitle() {
        return paperCatalogTitle;
    }

    public String getMask() {
        return mask;
    }
}
