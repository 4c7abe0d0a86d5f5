/*
 * Wraps a platform toast made by Toast.makeText and forwards every getter, setter, show and cancel
 * to that wrapped toast, so reads and writes reach baseToast rather than this object's own Toast
 * state. On API 25 (Android 7.1) only, injectContext uses reflection to swap the toast view's
 * context for a SafeToastContext. Both createToast and setView apply it, so the window manager
 * reached through that view's application context absorbs a failing addView. Every method except
 * the constructor brackets its work with AppMethodBeat.i and AppMethodBeat.o using the same
 * number.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.lang.reflect.Field;

/**
 * 自定义Toast
 */
public class CustomToast extends Toast {
    @NonNull
    public final Toast baseToast;

    public CustomToast(Context context, @NonNull Toast baseToast) {
        super(context);
        this.baseToast = baseToast;
    }

    public static CustomToast createToast(Context context, CharSequence text, int duration) {
        AppMethodBeat.i(22182);
        // The text and duration go into the platform toast; the wrapper only receives a context
        // for its superclass.
        Toast toast = Toast.makeText(context, text, duration);
        // This SafeToastContext is tied to the base toast, so a bad-token callback for this view
        // reports the base toast, not the wrapper.
        injectContext(toast.getView(), new SafeToastContext(context, toast));
        CustomToast customToast = new CustomToast(context, toast);
        AppMethodBeat.o(22182);
        return customToast;
    }

    /**
     * 注入安全拦截机制
     */
    public static void injectContext(@NonNull View view, @NonNull Context context) {
        AppMethodBeat.i(22210);
        // Outside API 25 the view is left untouched; on API 25 a missing field or refused access
        // is printed and ignored, and the original context stays in place.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field mContextField = View.class.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                mContextField.set(view, context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(22210);
    }

    @Override
    public void cancel() {
        AppMethodBeat.i(22189);
        baseToast.cancel();
        AppMethodBeat.o(22189);
    }

    @Override
    public int getDuration() {
        AppMethodBeat.i(22202);
        int duration = baseToast.getDuration();
        AppMethodBeat.o(22202);
        return duration;
    }

    @Override
    public int getGravity() {
        AppMethodBeat.i(22203);
        int gravity = baseToast.getGravity();
        AppMethodBeat.o(22203);
        return gravity;
    }

    @Override
    public float getHorizontalMargin() {
        AppMethodBeat.i(22200);
        float horizontalMargin = baseToast.getHorizontalMargin();
        AppMethodBeat.o(22200);
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        AppMethodBeat.i(22201);
        float verticalMargin = baseToast.getVerticalMargin();
        AppMethodBeat.o(22201);
        return verticalMargin;
    }

    @Override
    public View getView() {
        AppMethodBeat.i(22209);
        View view = baseToast.getView();
        AppMethodBeat.o(22209);
        return view;
    }

    @Override
    public int getXOffset() {
        AppMethodBeat.i(22206);
        int xOffset = baseToast.getXOffset();
        AppMethodBeat.o(22206);
        return xOffset;
    }

    @Override
    public int getYOffset() {
        AppMethodBeat.i(22208);
        int yOffset = baseToast.getYOffset();
        AppMethodBeat.o(22208);
        return yOffset;
    }

    @Override
    public void setDuration(int duration) {
        AppMethodBeat.i(22191);
        baseToast.setDuration(duration);
        AppMethodBeat.o(22191);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        AppMethodBeat.i(22192);
        baseToast.setGravity(gravity, xOffset, yOffset);
        AppMethodBeat.o(22192);
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        AppMethodBeat.i(22194);
        baseToast.setMargin(horizontalMargin, verticalMargin);
        AppMethodBeat.o(22194);
    }

    @Override
    public void setText(int resId) {
        AppMethodBeat.i(22196);
        baseToast.setText(resId);
        AppMethodBeat.o(22196);
    }

    @Override
    public void setView(View view) {
        AppMethodBeat.i(22199);
        baseToast.setView(view);
        // The context is injected after the base toast takes the new view, and this time the
        // wrapper itself is what a bad-token listener receives; view must not be null because its
        // context is read.
        injectContext(view, new SafeToastContext(view.getContext(), this));
        AppMethodBeat.o(22199);
    }

    @Override
    public void show() {
        AppMethodBeat.i(22187);
        baseToast.show();
        AppMethodBeat.o(22187);
    }

    @Override
    public void setText(CharSequence s) {
        AppMethodBeat.i(22198);
        baseToast.setText(s);
        AppMethodBeat.o(22198);
    }
}
