/*
 * Holds one exam plan (name, exam time, enrolment time) and implements Parcelable so it can travel
 * in a Bundle. The Parcel constructor reads the Strings in the same order writeToParcel writes
 * them, and that order must stay in step on both sides.
 */
package com.sylera.data;

import android.os.Parcel;
import android.os.Parcelable;

/** 考试计划，经Bundle传给ExamPlanFragment */
public class ExamPlanData implements Parcelable {
    private String examName;// 考试名称
    private String examStartTime;// 考试时间
    private String applyStartTime;// 报名时间

    /**
     * Used to build an instance field by field through the setters.
     */
    public ExamPlanData() {
    }

    /**
     * Order must match writeToParcel. Swapping two reads would, for example, put the exam time
     * into examName.
     */
    protected ExamPlanData(Parcel in) {
        examName = in.readString();
        examStartTime = in.readString();
        applyStartTime = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<ExamPlanData> CREATOR = new Creator<ExamPlanData>() {
        @Override
        public ExamPlanData createFromParcel(Parcel in) {
            return new ExamPlanData(in);
        }

        @Override
        public ExamPlanData[] newArray(int size) {
            return new ExamPlanData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first of three writes; any field added later must go in the same position in both
        // methods.
        dest.writeString(examName);
        dest.writeString(examStartTime);
        dest.writeString(applyStartTime);
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public String getApplyStartTime() {
        return applyStartTime;
    }

    public void setApplyStartTime(String applyStartTime) {
        this.applyStartTime = applyStartTime;
    }
}
