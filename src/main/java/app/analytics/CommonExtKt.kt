/*
 * Helpers for the analytics code: a background-to-main-thread runner, a throttled click listener,
 * a null-tolerant emptiness check and ARouter navigation by path string. Each function wraps its
 * body in AppMethodBeat.i and AppMethodBeat.o, using one id per function.
 */
package app.analytics

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.tracker.AutoTrackerHelper

/**
 * 异步执行io操作，并将结果回调到主线程，异常通过[error]函数抛出
 */
@JvmOverloads
fun <T> runAsync(
    block: () -> T,
    res: (T) -> Unit,
    error: (Throwable) -> Unit = {}
): Disposable {
     var disposable:Disposable ;
    AppMethodBeat.i(11594);
    // block runs on an io thread and its single result reaches res on the main thread. A null
    // result fails the !! and, like any exception from block, goes to error, which ignores it by
    // default. Disposing the returned Disposable keeps res from being called.
    disposable=Observable.create<T> { it.onNext(block()!!) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ res(it) }) { error(it) };
    AppMethodBeat.o(11594);
    return disposable;
}

/**
 * click listener that ignores fast repeated clicks
 */
internal fun <T : View> T.setSafeClickListener(block: T.() -> Unit) {
    AppMethodBeat.i(11599);
    setOnClickListener(object : View.OnClickListener {
        @TrackerDataInstrumented
        override fun onClick(it:View?) {
            AppMethodBeat.i(11582);
            // block runs only when ActionThrottle.isWithinDefaultInterval() returns false, but
            // AutoTrackerHelper.onViewClick below is reached for throttled clicks too.
            if (!ActionThrottle.isWithinDefaultInterval()) {
                if (it == null) {
                    // a null view fails the cast below, so the click is tracked before that
                    AutoTrackerHelper.onViewClick(it);
                    AppMethodBeat.o(11582);
                }
                block(it as T);
            }
            AutoTrackerHelper.onViewClick(it);
            AppMethodBeat.o(11582);
        }
    });
    AppMethodBeat.o(11599);
}

/**
 * 参考的kotlin的标准库[String.isNotEmpty],这里修改为与[TextUtils.isEmpty]保持一致
 */
internal fun String?.isNotEmpty(): Boolean {
    AppMethodBeat.i(11597);
    // TextUtils.isEmpty counts both null and "" as empty, so null gives false here, while a string
    // of spaces gives true.
    var isNotEmpty: Boolean = !TextUtils.isEmpty(this);
    AppMethodBeat.o(11597);
    return isNotEmpty;
}

/**
 * 页面跳转
 */
fun String?.navigateTo() {
    AppMethodBeat.i(11598);
    if (this.isNotEmpty()) {
        ARouter.getInstance().build(this).navigation();
    }
    AppMethodBeat.o(11598);
}
