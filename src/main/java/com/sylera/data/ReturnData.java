/*
 * Mutable envelope made of two short-named fields and a data string. Unlike the other data
 * classes, it has setters for every field, so it can be built as well as read.
 */
package com.sylera.data;

public class ReturnData {
    private int c;
    private String m;
    private String data;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
