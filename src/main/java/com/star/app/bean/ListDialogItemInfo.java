package com.star.app.bean;

/**
 * One choice of a list dialog: the code handed back and the text shown.
 */
public class ListDialogItemInfo {
    private int code;
    private String text;

    /**
     * Built by the app, not parsed, so both fields are set from the start.
     */
    public ListDialogItemInfo(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
