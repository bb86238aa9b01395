/*
 * Holds the result figures of a submitted paper. All are Strings, so the counts, the seconds and
 * the millisecond time must be parsed before computing with them.
 */
package com.sylera.data;

/** 成绩中的试卷信息 */
public class GradeDataPaper {
    private String rightNum;// 正确数目
    private String totalNum;// 总题数
    private String realTime;// 答题用时（秒）
    private String endDate;// 交卷时间（毫秒）

    public String getRightNum() {
        return rightNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getRealTime() {
        return realTime;
    }

    public String getEndDate() {
        return endDate;
    }
}
