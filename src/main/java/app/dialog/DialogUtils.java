/*
 * Builds PtTipDialog instances inside RxJava Observables and chains them into a sequence that
 * shows a dialog, waits one second and dismisses it. createDialog and createTextDialog return cold
 * Observables that build nothing until subscribed, then emit one dialog and complete.
 * showDelayedDialog picks one of them, shows the dialog through ShowDialogFunction, waits 1000 ms
 * and dismisses it on the main thread. showAutoDismissDialog and showTextDialog are shortcuts that
 * end in showDelayedDialog with no layout. Each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o calls carrying the same number.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.LayoutRes;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.ui.PtTipDialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

public class DialogUtils {

    /**
     * 创建指定布局文件的Dialog
     * Dialog不显示, 需要手动调用dialog.show()
     *
     * @param context     ctx
     * @param layoutFileID 布局文件ID
     * @return Observable<PtTipDialog>
     */
    public static Observable<PtTipDialog> createDialog(final Context context, @LayoutRes final int layoutFileID) {
        AppMethodBeat.i(2802);
        // Each subscription runs this block again and builds a new dialog, so subscribing twice
        // yields two dialogs; subscribeOn puts the building on the main thread.
        Observable<PtTipDialog> observable = Observable.create(new ObservableOnSubscribe<PtTipDialog>() {
            @Override
            public void subscribe(ObservableEmitter<PtTipDialog> emitter) throws Exception {
                AppMethodBeat.i(2803);
                PtTipDialog.LayoutDialogBuilder layoutBuilder = new PtTipDialog.LayoutDialogBuilder(context);
                layoutBuilder.setLayoutRes(layoutFileID);
                // Exactly one dialog is emitted before completion, so the downstream map and delay
                // see a single item.
                emitter.onNext(layoutBuilder.create());
                emitter.onComplete();
                AppMethodBeat.o(2803);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(2802);
        return observable;
    }

    /**
     * 创建带文本的dialog
     *
     * @param context ctx
     * @param text    文本信息
     * @param style   样式
     * @return Observable<PtTipDialog>
     */
    public static Observable<PtTipDialog> createTextDialog(final Context context, final String text, final int style) {
        AppMethodBeat.i(2801);
        Observable<PtTipDialog> observable = Observable.create(new ObservableOnSubscribe<PtTipDialog>() {
            @Override
            public void subscribe(ObservableEmitter<PtTipDialog> emitter) throws Exception {
                AppMethodBeat.i(2804);
                PtTipDialog.Builder builder = new PtTipDialog.Builder(context);
                builder.setType(style);
                builder.setMessage(text);
                final PtTipDialog dialog = builder.create();
                emitter.onNext(dialog);
                emitter.onComplete();
                AppMethodBeat.o(2804);
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
        AppMethodBeat.o(2801);
        return observable;
    }

    /**
     * 立刻显示dialog
     *
     * @param dialog dialog
     * @return dialog
     * @throws Exception exception
     */
    public static PtTipDialog showDialog(PtTipDialog dialog) throws Exception {
        AppMethodBeat.i(2805);
        // In showDelayedDialog this is reached through ShowDialogFunction after
        // observeOn(mainThread), so show runs on the main thread there.
        dialog.show();
        AppMethodBeat.o(2805);
        return dialog;
    }

    /**
     * 显示文字提示dialog，显示1s钟自动消失
     *
     * @param context ctx
     */
    public static Disposable showAutoDismissDialog(Context context, String toast, int style) {
        AppMethodBeat.i(2796);
        // -1 tells showDelayedDialog there is no layout, so the text builder with the given style
        // is used.
        Disposable disposable = showDelayedDialog(context, toast, style, -1);
        AppMethodBeat.o(2796);
        return disposable;
    }

    /**
     * 显示Dialog,延迟1s后消失
     *
     * @param context ctx
     * @param style   style
     * @param resid   layout resid
     * @return Disposable
     */
    public static Disposable showDelayedDialog(Context context, String text, int style, @LayoutRes int resid) {
        AppMethodBeat.i(2798);
        Disposable disposable;
        Observable<PtTipDialog> ao;
        // Only -1 selects the text path; any other value, 0 included, is passed on as a layout
        // resource and the text is ignored.
        if (resid == -1) {
            ao = createTextDialog(context, text, style);
        } else {
            ao = createDialog(context, resid);
        }

        // Trace: build and show on the main thread, move to the io scheduler for the 1000 ms
        // delay, then return to the main thread to dismiss. Disposing the result before the delay
        // ends cancels the dismiss step, so the dialog stays shown; errors from building or
        // showing are only printed.
        disposable = ao.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .map(ShowDialogFunction.instance)
                .observeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Dialog::dismiss, Throwable::printStackTrace);
        AppMethodBeat.o(2798);
        return disposable;

    }

    public static Disposable showTextDialog(Context context, String text) {
        AppMethodBeat.i(2793);
        // Fixed style 2 with no layout, so this equals showDelayedDialog(context, text, 2, -1)
        // with the one-second dismiss.
        Disposable disposable = showAutoDismissDialog(context, text, 2);
        AppMethodBeat.o(2793);
        return disposable;
    }
}
