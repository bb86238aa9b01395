/*
 * Holds an exam countdown and a subject score, both as Strings. The class has setters only and no
 * getters.
 */
package com.sylera.data;

public class CountdownAndScoreData {
    private String examCountdown;// 考试倒计时
    private String courseScore;// 科目分数

    public void setExamCountdown(String examCountdown) {
        this.examCountdown = examCountdown;
    }

    public void setCourseScore(String courseScore) {
        this.courseScore = courseScore;
    }
}
