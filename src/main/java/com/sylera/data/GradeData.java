/*
 * Wraps a grade response around its paper details.
 */
package com.sylera.data;

/** 成绩 */
public class GradeData {
    private GradeDataPaper paper;

    public GradeDataPaper getPaper() {
        return paper;
    }
}
