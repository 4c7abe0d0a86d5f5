package com.velvatra.lux.widget.dialog.actionsheet;

/**
 * One item of an action sheet: the text it shows.
 */
public class ActionSheetModel {
    public String text;

    public ActionSheetModel(String text) {
        this.text = text;
    }
}
