/*
 * Wraps the question types offered for smart paper assembly as a list of string maps.
 */
package com.sylera.data;

import java.util.List;
import java.util.Map;

/** 智能组卷的题型 */
public class QuestionBankScrollData {
    private List<Map<String, String>> data;// 题型代码和名称

    public List<Map<String, String>> getData() {
        return data;
    }
}
