/*
 * Result of assembling a paper. It carries the question list, the paperResultId under which the
 * attempt is tracked, the time limit as a string of seconds that needs parsing, and one
 * introduction per question type.
 */
package com.sylera.data;

import java.util.List;

/** 组卷（makePaper）返回的数据 */
public class QuestionsData {
    private int c;
    private List<QuestionsDataInfo> data;// 试题列表
    private String paperResultId;
    private String paperTime;// 试卷时间（秒）
    private List<TiXingJieShao> paperCatalogVos;// 题型介绍

    public int getC() {
        return c;
    }

    public List<QuestionsDataInfo> getData() {
        return data;
    }

    public String getPaperResultId() {
        return paperResultId;
    }

    public String getPaperTime() {
        return paperTime;
    }

    public List<TiXingJieShao> getPaperCatalogVos() {
        return paperCatalogVos;
    }
}
