package com.velvatra.lux.widget.dialog.luxdialog;

/**
 * Layout of a LuxDialog: text, image, or a custom content view.
 */
public enum LuxDialogLayoutType {
    NORMAL,
    IMAGE,
    CUSTOMEVIEW
}
