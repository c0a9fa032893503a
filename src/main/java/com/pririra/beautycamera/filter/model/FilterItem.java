/*
 * Holds one filter entry's display name, icon resource, position index and tint color as a plain
 * mutable bean; two entries are equal only when all four fields agree.
 */
package com.pririra.beautycamera.filter.model;

public class FilterItem {

    private String name;
    private int iconRes;
    private int index;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FilterItem)) {
            return false;
        }
        FilterItem item = (FilterItem) o;
        // The three int fields are compared first. The name then matches when both names are null
        // or when they are equal by value.
        boolean matched = (iconRes == item.iconRes && index == item.index && color == item.color);
        return matched && ((name == item.name) || (name != null && name.equals(item.name)));
    }

}
