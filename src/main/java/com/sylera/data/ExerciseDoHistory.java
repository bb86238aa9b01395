/*
 * One exercise record: paper id and title, type, start time, a completion flag and two counts. All
 * are Strings, so the millisecond time and the counts must be parsed before comparing or dividing.
 */
package com.sylera.data;

/** 一条练习记录 */
public class ExerciseDoHistory {
    private String paperId;
    private String paperTitle;
    private String paperResultType;// 试卷类型
    private String startDate;// 开始时间（毫秒）
    /**
     * Compared as text against "No", so the exact spelling matters.
     */
    private String isFinish;// "No"为未完成
    private String finishExamTotal;// 已做题数
    private String totalNum;// 总题数

    public String getPaperId() {
        return paperId;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getPaperResultType() {
        return paperResultType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public String getFinishExamTotal() {
        return finishExamTotal;
    }

    public String getTotalNum() {
        return totalNum;
    }
}
