/*
 * Reading or trial-reading address nested as data.url; getData returns null when data is absent,
 * so check it before calling getUrl.
 */
package com.sylera.data;

/** 阅读或试读的地址 */
public class StudyInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
