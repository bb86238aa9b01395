/*
 * Wraps the wrong-question response as a list of chapter entries.
 */
package com.sylera.data;

import java.util.List;

/** 我的错题 */
public class ErrorRecognitionData {
    private List<ErrorRecognitionDataChapterList> chapterList;

    public List<ErrorRecognitionDataChapterList> getChapterList() {
        return chapterList;
    }
}
