/*
 * A list of product entries. The static nested DataBean needs no enclosing MoreListData instance,
 * so each entry stands on its own. Every entry has only getters.
 */
package com.sylera.data;

import java.util.List;

/** 更多的商品列表 */
public class MoreListData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int eid;
        /**
         * An int, so it is compared as a number, unlike isBuy, which is text.
         */
        private int type;// 1电子书，3题库
        private String name;
        private String typeName;
        private String picBig;
        private String price;
        /**
         * The count is a String and must be parsed before doing arithmetic.
         */
        private String count;// 购买人数
        /**
         * Compared as text, so a null value does not match "0".
         */
        private String isBuy;// "0"为未购买

        public int getEid() {
            return eid;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getPicBig() {
            return picBig;
        }

        public String getPrice() {
            return price;
        }

        public String getCount() {
            return count;
        }

        public String getIsBuy() {
            return isBuy;
        }
    }
}
