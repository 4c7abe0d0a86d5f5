package app.dialog;

import com.velvatra.android.pt.ui.PtTipDialog;

import rx.functions.MapFunction;

/**
 * Shared instance. apply casts its input, so a non-PtTipDialog item throws ClassCastException.
 */
public final class ShowDialogFunction implements MapFunction {
    public static final ShowDialogFunction instance = new ShowDialogFunction();

    @Override
    public final Object apply(Object obj) throws Exception {
        return DialogUtils.showDialog((PtTipDialog) obj);
    }
}
