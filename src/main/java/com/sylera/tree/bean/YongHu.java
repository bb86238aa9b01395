/*
 * Plain mutable holder for a phone number, a doing string and an int sex code, with one getter and
 * setter per field and no validation.
 */
package com.sylera.tree.bean;

public class YongHu {

    private String phoneNumber;
    private String doing;
    private int sex;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDoing() {
        return doing;
    }

    public void setDoing(String doing) {
        this.doing = doing;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
