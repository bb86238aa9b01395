/*
 * Holds a question-analysis response: a message m and a list of per-question entries, read through
 * getters.
 */
package com.sylera.data;

import java.util.List;

/** 试题解析返回的数据 */
public class AnalysisData {
    private String m;
    private List<AnalysisDataInfo> data;// 解析列表

    public String getM() {
        return m;
    }

    public List<AnalysisDataInfo> getData() {
        return data;
    }
}
