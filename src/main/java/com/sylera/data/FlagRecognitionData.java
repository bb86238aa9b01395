/*
 * Wraps the marked-question response as a list of chapter entries.
 */
package com.sylera.data;

import java.util.List;

/** 我的标记 */
public class FlagRecognitionData {
    private List<FlagRecognitionDataMarklist> marklist;

    public List<FlagRecognitionDataMarklist> getMarklist() {
        return marklist;
    }
}
