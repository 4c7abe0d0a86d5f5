/*
 * Returns a new binder on each call: IMAGE gets ImageDialogBinder, CUSTOMEVIEW gets
 * StandardDialogBinder, and NORMAL and every other type get MessageDialogBinder.
 */
package dialogapi;

import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogLayoutType;

import dialog.DialogBinder;
import dialog.ImageDialogBinder;
import dialog.MessageDialogBinder;
import dialog.StandardDialogBinder;

/**
 * The binder that fills a LuxDialog layout of the given type.
 */
public final class DialogBinderFactory {
    private DialogBinderFactory() {
    }

    public static DialogBinder binderFor(LuxDialogLayoutType type) {
        // A null type gives null rather than the default binder, because switching on a null enum
        // would throw.
        if (type == null) {
            return null;
        }
        switch (type) {
            case IMAGE:
                return new ImageDialogBinder();
            case CUSTOMEVIEW:
                return new StandardDialogBinder();
            case NORMAL:
            default:
                return new MessageDialogBinder();
        }
    }
}
