/*
 * Adapts DialogUtils.showDialog to an RxJava Function: the input is cast to PtTipDialog, shown and
 * passed on, and instance is the shared object.
 */
package app.dialog;

import com.velvatra.android.pt.ui.PtTipDialog;

import io.reactivex.functions.Function;

public final class ShowDialogFunction implements Function<Object, PtTipDialog> {
    public static final ShowDialogFunction instance = new ShowDialogFunction();

    @Override
    public final PtTipDialog apply(Object dialog) throws Exception {
        return DialogUtils.showDialog((PtTipDialog) dialog);
    }
}
