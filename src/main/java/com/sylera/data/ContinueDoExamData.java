/*
 * Holds the state for resuming an unfinished paper: the result id, the questions with stored
 * answers, the time, the paper type and the last position. Only getters exist.
 */
package com.sylera.data;

import java.util.List;

/** 继续做题（continueDoExam）返回的数据 */
public class ContinueDoExamData {
    private String paperResultId;
    private List<QuestionsDataInfo> paperResult;// 试题及已作答的答案
    /**
     * Held as a String of seconds, so callers must parse it before doing arithmetic.
     */
    private String realTime;// 用时或剩余时间（秒）
    private String paperResultType;// 试卷类型
    /**
     * Unlike the other fields this is an int and defaults to 0 when no value is set.
     */
    private int recordLocation;// 上次所在题目位置

    public String getPaperResultId() {
        return paperResultId;
    }

    public List<QuestionsDataInfo> getPaperResult() {
        return paperResult;
    }

    public String getRealTime() {
        return realTime;
    }

    public String getPaperResultType() {
        return paperResultType;
    }

    public int getRecordLocation() {
        return recordLocation;
    }
}
