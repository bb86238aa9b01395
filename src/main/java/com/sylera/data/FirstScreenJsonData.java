/*
 * One subject record. WelcomeActivity's SubjectsAsyncTask uses it to choose the current subject,
 * matching subjectId against the saved id and then reading subjectName. The four time fields have
 * setters only, and sequence is a String.
 */
package com.sylera.data;

/** 科目信息 */
public class FirstScreenJsonData {
    /**
     * Compared with equals against the saved id, so a null here would throw in that loop.
     */
    private String subjectId;// 科目id
    private String subjectName;// 科目名称
    private String examStartTime;
    private String examEndTime;
    private String applyStartTime;
    private String applyEndTime;
    /**
     * A String, so sorting by it compares text, not numbers.
     */
    private String sequence;// 排序

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public void setExamEndTime(String examEndTime) {
        this.examEndTime = examEndTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }

    public void setApplyEndTime(String applyEndTime) {
        this.applyEndTime = applyEndTime;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }
}
