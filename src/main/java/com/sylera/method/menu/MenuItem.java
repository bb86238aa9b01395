/*
 * Holds an icon resource id and the text for one menu entry. The text-only constructor stores -1
 * as the icon.
 */
package com.sylera.method.menu;

/**
 * 下拉菜单的一项：图标和文字
 */
public class MenuItem {
    private int icon;
    private String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    // 不显示图标的菜单项
    public MenuItem(String text) {
        this(-1, text);
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
