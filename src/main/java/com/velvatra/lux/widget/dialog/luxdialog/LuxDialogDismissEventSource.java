package com.velvatra.lux.widget.dialog.luxdialog;

/**
 * What dismissed a LuxDialog: a tap on its image, its cancel button or its close icon.
 */
public enum LuxDialogDismissEventSource {
    IMAGE,
    CANCEL,
    CLOSEICON
}
