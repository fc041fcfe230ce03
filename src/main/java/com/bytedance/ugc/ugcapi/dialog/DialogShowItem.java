package com.bytedance.ugc.ugcapi.dialog;

/**
 * One row of the UGC bottom dialog: its text, look and what a click on it does.
 */
public class DialogShowItem {
    public interface Action {
        void onAction();
    }

    public String name;
    public boolean enable = true;
    public boolean clickable = true;
    /** Row height in px; 0 keeps the layout's height. */
    public int height;
    /** Text size in sp; 0 keeps the layout's size. */
    public float textSize;
    public Action action;

    public DialogShowItem(String name, Action action) {
        this.name = name;
        this.action = action;
    }
}
