/*
 * Holds study statistics for three question groups: counts, right answers and right-answer rates,
 * plus a total and several count and progress values. Fields without @SerializedName match keys by
 * their exact names, so RealNum, PayNum and their siblings expect capitalised keys. The annotated
 * fields read keys built from Yes/No parts, some with a -P suffix. Every value is an int, so any
 * rate or progress is held as a whole number, and a key that never arrives leaves 0.
 */
package com.sylera.data;

import com.google.gson.annotations.SerializedName;

public class LearnAnalyzeData {
    private int RealNum;//实考题数
    private int RealNumRight;//实考正确题数
    /**
     * This rate is not derived from RealNum and RealNumRight here; changing either count through
     * its setter leaves the rate unchanged.
     */
    private int RealNumRightRate;//实考题正确率

    private int PayNum;//已购题数
    private int PayNumRight;//已购题正确数
    /**
     * Like the other rates, this one is stored as given and is never computed from PayNum and
     * PayNumRight.
     */
    private int PayNumRightRate;//已购题正确率

    private int noRealNoPayNum;//未购题
    private int noRealNoPayNumRight;//未购正确题数
    private int noRealNoPayNumRightRate;//未购正确率

    /**
     * The Java name differs from its key, so getPay and setPay read and write the value of the
     * "Yes-No" key.
     */
    @SerializedName("Yes-No")
    private int pay;//练已
    @SerializedName("Yes-No-P")
    private int payP;// 已购进度
    @SerializedName("No-Yes-P")
    private int topicP;//真题进度
    /**
     * Unlike its neighbours it has no annotation, so it maps to the key "total".
     */
    private int total;//总题数
    @SerializedName("No-No")
    private int scroll;//增刷题数
    @SerializedName("No-Yes")
    private int topic;//真题题数

    /**
     * Like payP and topicP, this key is its sibling's key with -P added, here "No-No" plus "-P".
     */
    @SerializedName("No-No-P")
    private int scrollP;//刷题进度

    /**
     * Accessors only move values; none of them checks or clamps a range.
     */
    public int getPayNumRightRate() {
        return PayNumRightRate;
    }

    public void setPayNumRightRate(int payNumRightRate) {
        PayNumRightRate = payNumRightRate;
    }

    public int getNoRealNoPayNumRightRate() {
        return noRealNoPayNumRightRate;
    }

    public void setNoRealNoPayNumRightRate(int noRealNoPayNumRightRate) {
        this.noRealNoPayNumRightRate = noRealNoPayNumRightRate;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getRealNum() {
        return RealNum;
    }

    public void setRealNum(int realNum) {
        RealNum = realNum;
    }

    public int getRealNumRight() {
        return RealNumRight;
    }

    public void setRealNumRight(int realNumRight) {
        RealNumRight = realNumRight;
    }

    public int getPayNum() {
        return PayNum;
    }

    public void setPayNum(int payNum) {
        PayNum = payNum;
    }

    public int getNoRealNoPayNum() {
        return noRealNoPayNum;
    }

    public void setNoRealNoPayNum(int noRealNoPayNum) {
        this.noRealNoPayNum = noRealNoPayNum;
    }

    public int getPayP() {
        return payP;
    }

    public void setPayP(int payP) {
        this.payP = payP;
    }

    public int getTopicP() {
        return topicP;
    }

    public void setTopicP(int topicP) {
        this.topicP = topicP;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPayNumRight() {
        return PayNumRight;
    }

    public void setPayNumRight(int payNumRight) {
        PayNumRight = payNumRight;
    }

    public int getScroll() {
        return scroll;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getRealNumRightRate() {
        return RealNumRightRate;
    }

    public void setRealNumRightRate(int realNumRightRate) {
        RealNumRightRate = realNumRightRate;
    }

    public int getNoRealNoPayNumRight() {
        return noRealNoPayNumRight;
    }

    public void setNoRealNoPayNumRight(int noRealNoPayNumRight) {
        this.noRealNoPayNumRight = noRealNoPayNumRight;
    }

    public int getScrollP() {
        return scrollP;
    }

    public void setScrollP(int scrollP) {
        this.scrollP = scrollP;
    }
}
