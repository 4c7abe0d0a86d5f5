/*
 * Builds and shows a dialog fragment whose layout is chosen from what a nested Builder holds: a
 * custom view, an image, or plain title and message text. Builder collects texts, listeners and
 * style; build() passes it to the constructor, which copies the image URL and animation style into
 * the fragment arguments and keeps the builder in a field. When the view is created, onCreateView
 * picks a layout type and inflates it, and onViewCreated hands the view, builder and dialog to a
 * binder for that type. Clicks come back through onPositiveClicked and onDismissEvent, which call
 * the matching builder listener and then dismiss. Each AppMethodBeat.i call is paired with an o
 * call carrying the same number before every return.
 */
package com.velvatra.lux.widget.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.base.LuxBaseDialogFragment;
import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogDismissEventSource;
import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogLayoutType;

import app.indicator.AppHolder;
import app.indicator.LayoutIds;
import app.indicator.StringIds;
import dialog.DialogBinder;
import dialogapi.DialogActions;
import dialogapi.DialogBinderFactory;
import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * Implements DialogInterface so the builder's OnClickListeners can receive this fragment as their
 * dialog argument, and DialogActions so a binder can route clicks back here.
 */
public class LuxDialog extends LuxBaseDialogFragment implements DialogInterface, DialogActions {

    /**
     * Set in onCreateView and read in onViewCreated, so it is only valid once the view has been
     * created.
     */
    public LuxDialogLayoutType layoutType;
    /**
     * Held only in this field and never written to the arguments, so listeners, texts and the
     * custom view exist only on the instance built by Builder.
     */
    public Builder builder;

    /**
     * Leaves builder null; onCreateView then falls back to the NORMAL layout, and every listener
     * call is skipped.
     */
    public LuxDialog() {

    }

    public LuxDialog(Builder builder) {
        super();
        AppMethodBeat.i(21479);
        this.builder = builder;
        // Only these two values go into the arguments, because getWindowAnimations and
        // getDialogWidth read them from there. animstyle is 0 when setAnimateStyle was never
        // called.
        Bundle args=new Bundle();
        args.putString("imageurl",builder.imageUrl);
        args.putInt("animstyle",builder.animateStyle);
        setArguments(args);
        AppMethodBeat.o(21479);
    }

    @Override
    public void onDismissEvent(View view, LuxDialogDismissEventSource source) {
        AppMethodBeat.i(21483);
        if (builder != null) {
            switch (source) {
                case IMAGE:
                    if (builder.mImageListener != null) {
                        builder.mImageListener.onClick(view);
                    }

                    break;
                case CANCEL:
                    if (builder.mNegativeListener != null) {
                        builder.mNegativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    break;
                case CLOSEICON:
                    if (builder.mCloseIconListener != null) {
                        builder.mCloseIconListener.onClick(view);
                    }
                default:
            }
        }
        dismiss();
        AppMethodBeat.o(21483);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(21480);
        super.onCreate(savedInstanceState);
        // A recreated dialog is not restored
        if (savedInstanceState != null) {
            // A framework-recreated fragment comes through the no-arg constructor, so builder is
            // null and its listeners and views are gone; the dialog closes instead of showing
            // empty.
            dismiss();
        }
        AppMethodBeat.o(21480);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //判断类型
        AppMethodBeat.i(21476);
        // Order matters: a custom view wins over an image. An image layout needs a non-empty
        // imageUrl or a placeholderResId above 0. For example, a null URL with placeholder 0 gives
        // NORMAL, while an empty URL with a positive placeholder gives IMAGE.
        if (builder == null) {
            setLayoutType(LuxDialogLayoutType.NORMAL);
        } else if (builder.customView != null) {
            setLayoutType(LuxDialogLayoutType.CUSTOMEVIEW);
        } else if (TextUtils.isEmpty(builder.imageUrl) && builder.placeholderResId <= 0) {
            setLayoutType(LuxDialogLayoutType.NORMAL);
        } else {
            setLayoutType(LuxDialogLayoutType.IMAGE);
        }
        View content = inflateView(inflater, container, getLayoutType());
        AppMethodBeat.o(21476);
        return content;
    }

    @Override
    public int getLayoutResId() {
        // onCreateView is overridden and inflates its own layout, so no fixed resource id is
        // returned here.
        return 0;
    }


    @Override
    public void onWindowReady(@Nullable Window window) {
        AppMethodBeat.i(21485);
        // Each early return closes the AppMethodBeat pair first.
        if (window == null) {
            AppMethodBeat.o(21485);
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes == null) {
            AppMethodBeat.o(21485);
            return;
        }
        // Dims what is behind the dialog to half, sizes the width by orientation and content, and
        // lets the height follow the content.
        attributes.dimAmount = 0.5f;
        attributes.width = getDialogWidth();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        AppMethodBeat.o(21485);
    }

    @Override
    public void cancel() {
        AppMethodBeat.i(21481);
        dismiss();
        AppMethodBeat.o(21481);
    }

    @Override
    public void initView(@NotNull View view) {

    }

    @Override
    public int getWindowAnimations() {
        //弹出效果
        AppMethodBeat.i(21484);
        // Whenever arguments exist, the stored style is returned, even 0 from a builder that never
        // set it. -1 applies only if the key is absent, and super is used only when there are no
        // arguments at all.
        Bundle arguments = getArguments();
        if (arguments!=null) {
            int style = arguments.getInt("animstyle", -1);
            AppMethodBeat.o(21484);
            return style;
        }
        int windowAnimations = super.getWindowAnimations();
        AppMethodBeat.o(21484);
        return windowAnimations;
    }

    public LuxDialogLayoutType getLayoutType() {
        return layoutType;
    }

    /**
     * NORMAL and any unlisted type share the normal layout; the inflated view is not attached to
     * container.
     */
    public final View inflateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, LuxDialogLayoutType type) {
        AppMethodBeat.i(21477);
        View content;
        switch (type) {
            case NORMAL:
                content = inflater.inflate(LayoutIds.lux_dialog_normal, container, false);
                AppMethodBeat.o(21477);
                return content;
            case IMAGE:
                content = inflater.inflate(LayoutIds.lux_dialog_image, container, false);
                AppMethodBeat.o(21477);
                return content;
            case CUSTOMEVIEW:
                content = inflater.inflate(LayoutIds.lux_dialog_customview, container, false);
                AppMethodBeat.o(21477);
                return content;
            default:
                content = inflater.inflate(LayoutIds.lux_dialog_normal, container, false);
                AppMethodBeat.o(21477);
                return content;
        }
    }

    public final boolean isLandscape() {
        AppMethodBeat.i(21486);
        // Reads the current configuration, so the answer changes after rotation.
        boolean b = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        AppMethodBeat.o(21486);
        return b;
    }

    public void setLayoutType(LuxDialogLayoutType layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Landscape uses 60% of the screen width. Portrait uses 0.7786667 when an image URL is stored,
     * else 0.7866667. For a 1080 px portrait width this gives 840 or 849 after truncation. A
     * placeholder-only image dialog has no URL, so it gets the second ratio.
     */
    public int getDialogWidth() {
        AppMethodBeat.i(21488);
        if (isLandscape()) {
            int width = (int) (ScreenUtils.getScreenWidth(AppHolder.getApplication()) * 0.6);
            AppMethodBeat.o(21488);
            return width;
        } else {
            Bundle arguments = getArguments();
            if (arguments != null && !TextUtils.isEmpty(arguments.getString("imageurl"))) {
                int width = (int) (ScreenUtils.getScreenWidth(AppHolder.getApplication()) * 0.7786667f);
                AppMethodBeat.o(21488);
                return width;
            } else {
                int width = (int) (ScreenUtils.getScreenWidth(AppHolder.getApplication()) * 0.7866667f);
                AppMethodBeat.o(21488);
                return width;
            }
        }
    }

    /**
     * View已准备完毕，可以进行初始化
     *
     * @param view               根视图
     * @param savedInstanceState 参数
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(21478);
        // The binder is looked up by the type set in onCreateView. A null binder leaves the
        // inflated view unbound, and builder may be null when passed on.
        DialogBinder binder = DialogBinderFactory.binderFor(getLayoutType());
        if (binder != null) {
            binder.bind(view, builder, this);
        }
        AppMethodBeat.o(21478);
    }


    @Override
    public void onPositiveClicked(View v) {
        AppMethodBeat.i(21482);
        // The listener runs before dismiss(), and it receives this dialog with BUTTON_POSITIVE.
        if (builder != null && builder.mPositiveListener != null) {
            builder.mPositiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
        dismiss();
        AppMethodBeat.o(21482);
    }

    /**
     * Plain public fields that the binders and click handlers read directly; setters return this
     * so calls can be chained.
     */
    public static class Builder implements Serializable {

        public CharSequence title;
        public CharSequence message;
        public CharSequence cancelText;
        public DialogInterface.OnClickListener mNegativeListener;
        public CharSequence confirmText;
        public DialogInterface.OnClickListener mPositiveListener;
        public View customView;
        public String imageUrl;
        public View.OnClickListener mImageListener;
        public int placeholderResId;
        public boolean hideBottomBtn;
        public boolean fitCenter;
        public DialogStyle dialogStyle;
        public int animateStyle;
        public View.OnClickListener mCloseIconListener;
        public boolean isShowCloseIcon;

        public Builder() {
            AppMethodBeat.i(21469);
            // The confirm text starts from a string resource, so the positive button has a label
            // even if setPositiveButton is never called.
            confirmText = ResourcesKt.getStringById(StringIds.lux_dialog_confirm);
            isShowCloseIcon = false;
            AppMethodBeat.o(21469);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setAnimateStyle(int animateStyle) {
            this.animateStyle = animateStyle;
            return this;
        }

        public Builder setCustomView(View view, boolean hideBottomBtn) {
            this.customView = view;
            this.hideBottomBtn = hideBottomBtn;
            return this;
        }

        /**
         * Leaves hideBottomBtn at its current value, false unless the two-argument overload set
         * it.
         */
        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setDialogStyle(DialogStyle dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public Builder setImage(String imageUrl, @DrawableRes int placeholderResId, View.OnClickListener imageListener) {
            AppMethodBeat.i(21472);
            // Delegates with fitCenter false.
            Builder builder = setImage(imageUrl, placeholderResId, imageListener, false);
            AppMethodBeat.o(21472);
            return builder;
        }

        public Builder setImage(String imageUrl, @DrawableRes int placeholderResId, View.OnClickListener imageListener, boolean fitCenter) {
            this.imageUrl = imageUrl;
            this.placeholderResId = placeholderResId;
            this.mImageListener = imageListener;
            this.fitCenter = fitCenter;
            return this;
        }

        /**
         * Showing the close icon has no setter to turn it off again; calling this always sets the
         * flag.
         */
        public Builder setCloseIcon(View.OnClickListener clickListener) {
            this.mCloseIconListener = clickListener;
            this.isShowCloseIcon = true;
            return this;
        }

        public Builder setImageUrl(String imageUrl, View.OnClickListener imageListener) {
            AppMethodBeat.i(21471);
            Builder builder = setImageUrl(imageUrl, imageListener, false);
            AppMethodBeat.o(21471);
            return builder;
        }

        /**
         * Leaves placeholderResId untouched, so a placeholder from an earlier setImage call still
         * counts toward the IMAGE layout.
         */
        public Builder setImageUrl(String imageUrl, View.OnClickListener imageListener, boolean fitCenter) {
            this.imageUrl = imageUrl;
            this.mImageListener = imageListener;
            this.fitCenter = fitCenter;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(21470);
            // A null or empty text keeps the previous confirm text, but the listener is always
            // replaced, even with null.
            if (!TextUtils.isEmpty(text)) {
                confirmText = text;
            }
            this.mPositiveListener = listener;
            AppMethodBeat.o(21470);
            return this;
        }

        public LuxDialog build() {
            AppMethodBeat.i(21473);
            // Each call makes a new dialog that shares this same builder instance.
            LuxDialog luxDialog = new LuxDialog(this);
            AppMethodBeat.o(21473);
            return luxDialog;
        }

        public LuxDialog show(FragmentManager fragmentManager) {
            AppMethodBeat.i(21474);
            LuxDialog luxDialog = build();
            luxDialog.showDialog(fragmentManager);
            AppMethodBeat.o(21474);
            return luxDialog;
        }

    }

    /**
     * 窗口样式
     */
    public static final class DialogStyle implements Serializable{

        /**
         * 提示信息对齐方式
         */
        public int messageGravity = Gravity.CENTER;

        /**
         * 最大的高度
         */
        public int maxHeight;

        public DialogStyle(){
            AppMethodBeat.i(21475);
            // Computed once at construction, at 75% of the screen height; a 2400 px screen gives
            // 1800.
            maxHeight = (int) (ScreenUtils.getScreenHeight() * 0.75);
            AppMethodBeat.o(21475);
        }

    }

}
