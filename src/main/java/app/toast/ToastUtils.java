/*
 * Builds and shows centered text or icon toasts from the application context, and creates a
 * loading dialog with a spinning icon. The show methods drop empty text. When called off the main
 * thread, they post toast creation to a main-looper handler, so views are inflated and shown on
 * the UI thread. The make methods build a CustomToast and swap in an inflated layout. Unless
 * trackingDisabled is set, they also cancel the toast held in currentToast and record the new one.
 * showSuccess, showFailure and showIconToastRes all lead to showIconToast, which falls back to
 * showToast when no icon is given.
 */
package app.toast;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.widget.LuxIconFont;

import app.indicator.AppHolder;
import app.indicator.LayoutIds;
import app.indicator.StringIds;
import app.indicator.StyleIds;
import app.indicator.ViewIds;
import ui.util.ScreenUtils;

/**
 * Toast Util
 */
public class ToastUtils {

    /**
     * Last toast built while tracking was on; the show methods call the make methods that update
     * it only on the main thread.
     */
    public static Toast currentToast;
    // 为true时不取消上一个Toast
    public static boolean trackingDisabled;
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    public static final Handler mainHandler;

    static {
        AppMethodBeat.i(22167);
        currentToast = null;
        trackingDisabled = false;
        mainHandler = new Handler(Looper.getMainLooper());
        AppMethodBeat.o(22167);
    }

    /**
     * 判断Activity是否Destroy
     *
     * @return true:已销毁
     */
    public static boolean isActivityGone(Activity activity) {
        AppMethodBeat.i(22159);
        // A null activity counts as gone, as does one that is finishing but not yet destroyed.
        boolean activityGone = activity == null || activity.isDestroyed() || activity.isFinishing();
        AppMethodBeat.o(22159);
        return activityGone;
    }

    /**
     * 取全局变量
     */
    public static Context getAppContext() {
        AppMethodBeat.i(22160);
        Application application = AppHolder.getApplication();
        AppMethodBeat.o(22160);
        return application;
    }

    /**
     * 获取自定义 Toast 的加载对话框
     *
     * @param tip  加载提示文本
     * @param show 是否显示
     */
    public static Dialog createLoadingDialog(@NonNull Context ctx, CharSequence tip, boolean show) {
        AppMethodBeat.i(22158);
        // Without an activity behind ctx, no dialog is built and null is returned, so callers must
        // check the result.
        Activity activity = ScreenUtils.findActivity(ctx);
        if (activity == null) {
            AppMethodBeat.o(22158);
            return null;
        }
        View v = LayoutInflater.from(ctx).inflate(LayoutIds.loadingDialog, null);//得到加载view
        TextView tv = v.findViewById(ViewIds.messageText);
        ImageView iv = v.findViewById(ViewIds.loadingIcon);//加载图标

        //设置加载图标边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iv.getLayoutParams();
        // With no tip, the text is hidden and the icon gets a 20dp top margin; with a tip, the
        // margin is 10dp.
        if (TextUtils.isEmpty(tip)) {
            tv.setVisibility(View.GONE);
            params.topMargin = ScreenUtils.dpToPx(20.0F);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(tip);//设置加载文本
            params.topMargin = ScreenUtils.dpToPx(10.0F);
        }
        iv.setLayoutParams(params);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f);//加载图标的动画
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 is ValueAnimator.INFINITE, so the icon turns 360 degrees every 1000
        // ms until the animator is cancelled.
        animator.setRepeatCount(-1);

        Dialog loadingDialog = new Dialog(ctx, StyleIds.loadingDialogTheme);// 创建自定义样式的Dialog
        loadingDialog.setContentView(v);// 设置布局
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);// 不可以点击其他地方关闭
        // The animation starts only when the dialog is shown and stops on dismiss or cancel, so a
        // dialog returned unshown does not spin.
        loadingDialog.setOnDismissListener(dialog -> {
            AppMethodBeat.i(22164);
            if (animator != null) {
                animator.cancel();
            }
            AppMethodBeat.o(22164);
        });
        loadingDialog.setOnCancelListener(dialog -> {
            AppMethodBeat.i(22163);
            if (animator != null) {
                animator.cancel();
            }
            AppMethodBeat.o(22163);
        });
        loadingDialog.setOnShowListener(dialog -> {
            AppMethodBeat.i(22162);
            if (animator != null) {
                animator.start();
            }
            AppMethodBeat.o(22162);
        });

        // When show is false or the activity is finishing or destroyed, the dialog is returned
        // unshown for the caller to show later.
        if (!isActivityGone(activity) && show) {
            loadingDialog.show();
        }
        AppMethodBeat.o(22158);
        return loadingDialog;
    }

    /**
     * 判断是否UI线程
     */
    public static boolean isMainThread() {
        AppMethodBeat.i(22161);
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        AppMethodBeat.o(22161);
        return isMainThread;
    }

    /**
     * 创建自定义Toast
     *
     * @param text            提示的内容
     * @param icon            icon字体文字的字符串资源
     * @param iconAssetsPath  icon字体文字的assets路径，值为null或者empty时不设置
     * @param iconTypefaceRes icon字体文件的资源ID
     * @param duration        Toast显示时长
     */
    public static Toast makeIconToast(CharSequence text, @StringRes int icon, String iconAssetsPath, @FontRes int iconTypefaceRes, int duration) {
        AppMethodBeat.i(22157);
        // The empty text only satisfies makeText; the visible text goes into the inflated layout
        // that setView installs below.
        CustomToast toast = CustomToast.createToast(getAppContext(), "", duration);
        View toastView = ((LayoutInflater) getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.iconToast, null);

        LuxIconFont iconLuxIconFont = toastView.findViewById(ViewIds.iconFont);
        TextView toastText = toastView.findViewById(ViewIds.messageText);
        // A typeface resource wins over an assets path; when both are empty neither is set, though
        // showIconToast always supplies a default path.
        if (iconTypefaceRes != 0) {
            iconLuxIconFont.setFont(iconTypefaceRes);
        } else if (!TextUtils.isEmpty(iconAssetsPath)) {
            iconLuxIconFont.setAssetsPath(iconAssetsPath);
        }
        iconLuxIconFont.setText(icon);
        toastText.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);

        // Cancelling before replacing means a new tracked toast cuts off the previous one instead
        // of queueing behind it.
        if (!trackingDisabled) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = toast;
        }
        AppMethodBeat.o(22157);
        // Returned unshown, so the caller decides when to call show; the inflation above runs on
        // whatever thread called this method.
        return toast;
    }

    /**
     * 创建文本Toast
     *
     * @param text     提示的内容
     * @param duration Toast显示时长
     */
    public static Toast makeTextToast(CharSequence text, int duration) {
        AppMethodBeat.i(22156);
        CustomToast toast = CustomToast.createToast(getAppContext(), "", duration);
        View toastView = ((LayoutInflater) getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.textToast, null);

        TextView txtInfo = toastView.findViewById(ViewIds.messageText);
        txtInfo.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastView);
        // When tracking is disabled, currentToast keeps its old value, and this toast is neither
        // recorded nor cancelled by a later toast.
        if (!trackingDisabled) {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = toast;
        }
        AppMethodBeat.o(22156);
        return toast;
    }

    /**
     * 显示Toast提示：使用自定义的字体文件
     *
     * @param textRes         text资源ID
     * @param icon            icon字体文字的字符串资源
     * @param iconAssetsPath  icon字体文字的assets路径，值为null或者empty，则使用默认的字库luxiconfont.ttf
     * @param iconTypefaceRes icon字体文件的资源ID
     * @param duration        Toast显示时长
     */
    public static void showIconToastRes(@StringRes int textRes, @StringRes int icon, String iconAssetsPath, @FontRes int iconTypefaceRes, int duration) {
        AppMethodBeat.i(22152);
        // A zero resource ID shows nothing; otherwise the string is resolved on the calling thread
        // before any posting.
        if (textRes != 0) {
            showIconToast(getAppContext().getString(textRes), icon, iconAssetsPath, iconTypefaceRes, duration);
        }
        AppMethodBeat.o(22152);
    }

    /**
     * 显示Toast提示
     *
     * @param text     提示的内容
     * @param duration Toast显示时长
     */
    public static void showToast(CharSequence text, int duration) {
        AppMethodBeat.i(22151);
        if (TextUtils.isEmpty(text)) {
            AppMethodBeat.o(22151);
            return;
        }
        // Off the main thread, text and duration are captured and the whole build-and-show runs
        // later on the main looper, so this call returns before the toast exists.
        if (isMainThread()) {
            makeTextToast(text, duration).show();
        } else {
            mainHandler.post(() -> {
                AppMethodBeat.i(22166);
                makeTextToast(text, duration).show();
                AppMethodBeat.o(22166);
            });
        }
        AppMethodBeat.o(22151);
    }

    /**
     * 显示Toast提示：使用自定义的字体文件
     *
     * @param text            提示的内容
     * @param icon            icon字体文字的字符串资源
     * @param iconAssetsPath  icon字体文字的assets路径，值为null或者empty，则使用默认的字库luxiconfont.ttf
     * @param iconTypefaceRes icon字体文件的资源ID
     * @param duration        Toast显示时长
     */
    public static void showIconToast(CharSequence text, @StringRes int icon, String iconAssetsPath, @FontRes int iconTypefaceRes, int duration) {
        AppMethodBeat.i(22153);
        // An empty path is replaced by the bundled default font; for example, showSuccess passes
        // "" and so gets fonts/luxiconfont.ttf.
        if (TextUtils.isEmpty(iconAssetsPath)) {
            iconAssetsPath = "fonts/luxiconfont.ttf";
        }
        // Empty text shows nothing; non-empty text with icon 0 falls back to a plain text toast
        // through showToast.
        if (TextUtils.isEmpty(text) || icon == 0) {
            if (!TextUtils.isEmpty(text)) {
                showToast(text, duration);
            }
        } else {
            if (isMainThread()) {
                makeIconToast(text, icon, iconAssetsPath, iconTypefaceRes, duration).show();
            } else {
                // The reassigned parameter is not effectively final, so this copy is what the
                // lambda captures.
                String finalIconAssetsPath = iconAssetsPath;
                mainHandler.post(() -> {
                    AppMethodBeat.i(22165);
                    makeIconToast(text, icon, finalIconAssetsPath, iconTypefaceRes, duration).show();
                    AppMethodBeat.o(22165);
                });
            }
        }
        AppMethodBeat.o(22153);
    }

    /**
     * 显示成功Toast提示
     *
     * @param text     提示的内容
     * @param duration Toast显示时长
     */
    public static void showSuccess(CharSequence text, int duration) {
        AppMethodBeat.i(22155);
        // The empty check only saves a call, since showIconToast drops empty text as well.
        if (!TextUtils.isEmpty(text)) {
            showIconToast(text, StringIds.successIcon, "", 0, duration);
        }
        AppMethodBeat.o(22155);
    }

    /**
     * 显示失败Toast提示
     *
     * @param text     提示的内容
     * @param duration Toast显示时长
     */
    public static void showFailure(CharSequence text, int duration) {
        AppMethodBeat.i(22154);
        if (!TextUtils.isEmpty(text)) {
            // Works like showSuccess but with the failure icon; a typeface ID of 0 makes
            // makeIconToast use the default assets font.
            showIconToast(text, StringIds.failureIcon, "", 0, duration);
        }
        AppMethodBeat.o(22154);
    }
}
