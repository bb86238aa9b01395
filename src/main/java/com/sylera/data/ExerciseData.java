/*
 * Wraps the exercise-history response as a list of records.
 */
package com.sylera.data;

import java.util.List;

/** 我的练习 */
public class ExerciseData {
    private List<ExerciseDoHistory> doHistory;

    public List<ExerciseDoHistory> getDoHistory() {
        return doHistory;
    }
}
