/*
 * Holds the details of one question-bank product: a cover, purchase state, name, counts, an online
 * time, two prices, a table of contents and an abstract. AddTimeBean nests the online time one
 * level deeper, so it is read through getAddTime().getData(). Only getters exist.
 */
package com.sylera.data;

/** 题库商品详情 */
public class MoreTiKuDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int eid;
        private String bigCoverImageUrl;
        private String isBuy;// "0"为未购买
        private String questionName;// 试题名称
        private String questionCount;// 题量
        private String questionLoadCount;// 做题人数
        /**
         * An object, not a String, so a null here makes getAddTime().getData() throw.
         */
        private AddTimeBean addTime;// 上线时间
        /**
         * Both prices are Strings, so comparing or subtracting them needs parsing first.
         */
        private String price;// 折扣价
        private String fixPrice;// 价格
        private String dir;// 目录
        private String abstracta;// 简介

        public int getEid() {
            return eid;
        }

        public String getBigCoverImageUrl() {
            return bigCoverImageUrl;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public String getQuestionName() {
            return questionName;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public String getQuestionLoadCount() {
            return questionLoadCount;
        }

        public AddTimeBean getAddTime() {
            return addTime;
        }

        public String getPrice() {
            return price;
        }

        public String getFixPrice() {
            return fixPrice;
        }

        public String getDir() {
            return dir;
        }

        public String getAbstracta() {
            return abstracta;
        }

        /**
         * Static nested, so it is created without an enclosing instance.
         */
        public static class AddTimeBean {
            private String data;// 日期 时间

            public String getData() {
                return data;
            }
        }
    }
}
