/*
 * A list of subject entries, each a subject id and a name, read through getters.
 */
package com.sylera.data;

import java.util.List;

/** 更多的科目列表 */
public class MoreTitleInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String subjectId;
        private String name;

        public String getSubjectId() {
            return subjectId;
        }

        public String getName() {
            return name;
        }
    }
}
