/*
 * Builds a popup window whose content view, animations, layout settings and click handling all
 * come from one EmojiAdapter held in the config field. Each constructor stores the config and
 * throws NullPointerException if it is null. Once the view is inflated, onViewInflated calls
 * applyConfig, which pushes each config value and flag bit into the matching setter and binds
 * click listeners to views found by id. The create overrides read the content view id and
 * animations from the same config, and return null once onDestroy has released and cleared it or
 * while the config reports itself disabled.
 */
package com.velvatra.popup.widget;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.popup.BaseLazyPopupWindow;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.listener.PopupClickListener;
import app.tracker.AutoTrackerHelper;
import app.ui.EmojiAdapter;

/**
 * 根据 {@link EmojiAdapter} 配置快速构建的弹窗
 */

public class QuickPopup extends BaseLazyPopupWindow {

    /**
     * 配置
     */
    public EmojiAdapter config;

    /**
     * Dialog-hosted variant; the config is assigned after the super call and checked only then, so
     * a null config throws after the base window is constructed.
     */
    public QuickPopup(Dialog host, int width, int height, EmojiAdapter config) {
        super(host, width, height);
        // Each AppMethodBeat.i call in this class is paired with AppMethodBeat.o using the same
        // number on every exit path, including just before a throw or an early return.
        AppMethodBeat.i(4455);
        this.config = config;
        if (this.config == null) {
            NullPointerException exception = new NullPointerException("QuickPopupConfig must be not null!");
            AppMethodBeat.o(4455);
            throw exception;
        }
        AppMethodBeat.o(4455);
    }

    /**
     * Fragment-hosted variant with the same null check on the config.
     */
    public QuickPopup(Fragment parent, int width, int height, EmojiAdapter config) {
        super(parent, width, height);
        AppMethodBeat.i(4454);
        this.config = config;
        if (this.config == null) {
            NullPointerException exception = new NullPointerException("QuickPopupConfig must be not null!");
            AppMethodBeat.o(4454);
            throw exception;
        }
        AppMethodBeat.o(4454);
    }

    /**
     * Context-based variant with the same null check on the config.
     */
    public QuickPopup(Context context, int width, int height, EmojiAdapter config) {
        super(context, width, height);
        AppMethodBeat.i(4457);
        this.config = config;
        if (this.config == null) {
            NullPointerException exception = new NullPointerException("QuickPopupConfig must be not null!");
            AppMethodBeat.o(4457);
            throw exception;
        }
        AppMethodBeat.o(4457);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewInflated(View view) {
        AppMethodBeat.i(4459);
        super.onViewInflated(view);
        // The config is applied only after the base class has inflated the view, because binding
        // listeners relies on findViewById resolving the content views.
        applyConfig(this.config);
        AppMethodBeat.o(4459);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        AppMethodBeat.i(4473);
        // Releases the config with true and then nulls it, so isConfigUnavailable reports true and
        // every create method returns null afterwards; the null check keeps a second onDestroy
        // from failing.
        if (null != this.config) {
            this.config.release(true);
        }
        this.config = null;
        super.onDestroy();
        AppMethodBeat.o(4473);
    }

    /**
     * 绑定事件监听
     */
    public final void bindClickListeners() {
        // Map keys are view ids, and each value pairs a listener with a flag that decides whether
        // a click also dismisses the popup.
        AppMethodBeat.i(4464);
        // Reads the config field, not the argument given to applyConfig, so a subclass passing
        // another config still binds the field's listeners.
        HashMap<Integer, Pair<View.OnClickListener, Boolean>> clickListeners = this.config.getClickListeners();
        if (null != clickListeners && !clickListeners.isEmpty()) {
            Set<Map.Entry<Integer, Pair<View.OnClickListener, Boolean>>> setEntry = clickListeners.entrySet();
            Iterator<Map.Entry<Integer, Pair<View.OnClickListener, Boolean>>> iterator = setEntry.iterator();
            Map.Entry<Integer, Pair<View.OnClickListener, Boolean>> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                int id = entry.getKey();
                final Pair<View.OnClickListener, Boolean> pair = entry.getValue();
                View view = this.findViewById(id);
                // Ids with no matching view in the inflated content are skipped without error.
                if (null == view) continue;
                // With the flag true, a click hands this popup to a PopupClickListener through its
                // popup field, runs the listener, then dismisses and reports the click; a null
                // listener still dismisses.
                if (pair.second) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @TrackerDataInstrumented
                        public void onClick(View v) {
                            AppMethodBeat.i(4269);
                            if (null != pair.first) {
                                if (pair.first instanceof PopupClickListener) {
                                    ((PopupClickListener) pair.first).popup = QuickPopup.this;
                                }
                                pair.first.onClick(v);
                            }
                            QuickPopup.this.dismiss();
                            AutoTrackerHelper.onViewClick(v);
                            AppMethodBeat.o(4269);
                        }
                    });
                } else {
                    // With the flag false the listener is attached as is and the popup stays open
                    // after the click.
                    view.setOnClickListener(pair.first);
                }
            }
            AppMethodBeat.o(4464);
        } else {
            AppMethodBeat.o(4464);
        }
    }

    /**
     * 运用配置，方便自行子类实现和配置定制
     *
     * @param configuration {@link EmojiAdapter} 实例，或者其子类实例
     * @param <C>           {@link EmojiAdapter} 实例，或者其子类实例
     */
    public <C extends EmojiAdapter> void applyConfig(C configuration) {
        AppMethodBeat.i(4462);
        // An anchor from the config takes priority; only without one is the position set from flag
        // bit 0x4000 and the config's position offset.
        if (null != configuration.getAnchor()) {
            this.setAnchor(configuration.getAnchor());
        } else {
            this.setPosition((configuration.flags & 0x4000) != 0, configuration.getPositionOffset());
        }
        // Each flag setter masks one bit of flags: for flags = 0x11, bits 0x10 and 1 are set, so
        // focusable and outside-touchable become true and every other flag-driven setter gets
        // false.
        this.setClipToScreen((configuration.flags & 0x80) != 0);
        // click
        this.bindClickListeners();
        this.setAlignment(configuration.getAlignment());
        this.setOffset(configuration.getOffset());
        this.setFocusable((configuration.flags & 0x10) != 0);
        this.setOutsideTouchable((configuration.flags & 1) != 0);
        this.setFocusOutside((configuration.flags & 2) != 0);
        this.setFullScreen((configuration.flags & 4) != 0);
        this.setGravity(configuration.getGravity());
        this.setDismissOnTouchOutside((configuration.flags & 0x800) != 0);
        this.setPadding(configuration.getPadding());
        this.setBlurEnabled((configuration.flags & 0x100) != 0);
        this.setDismissOnTouchInside((configuration.flags & 8) != 0);
        this.setSize(configuration.getSize());
        this.setMargin(configuration.getMargin());
        this.setEnterAnimationRes(configuration.getEnterAnimationRes());
        this.setExitAnimationRes(configuration.getExitAnimationRes());
        this.setHideOnDismiss(configuration.getHideOnDismiss());
        this.setTag(configuration.getTag());
        this.setCallback(configuration.getCallback());
        this.setShadow(configuration.getShadow());
        this.setEvent(configuration.getEvent());
        AppMethodBeat.o(4462);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View createContentView() {
        AppMethodBeat.i(4471);
        // Returns null without inflating when the config is gone or disabled; otherwise inflates
        // the layout whose id the config holds.
        if (isConfigUnavailable()) {
            AppMethodBeat.o(4471);
            return null;
        }
        View quickPopup = createPopupById(this.config.getContentViewId());
        AppMethodBeat.o(4471);
        return quickPopup;
    }

    public boolean isConfigUnavailable() {
        AppMethodBeat.i(4472);
        // True when config is null, which is the case after onDestroy, or when the config reports
        // itself disabled; every create override checks this first.
        boolean unavailable = null == this.config || this.config.isDisabled();
        AppMethodBeat.o(4472);
        return unavailable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Animation createShowAnimation() {
        AppMethodBeat.i(4468);
        // Like the other three animation factories, this hands back the config's value unchanged,
        // or null while the config is unavailable.
        if (isConfigUnavailable()) {
            AppMethodBeat.o(4468);
            return null;
        }
        Animation showAnimation = this.config.getShowAnimation();
        AppMethodBeat.o(4468);
        return showAnimation;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Animator createShowAnimator() {
        AppMethodBeat.i(4470);
        if (isConfigUnavailable()) {
            AppMethodBeat.o(4470);
            return null;
        }
        Animator showAnimator = this.config.getShowAnimator();
        AppMethodBeat.o(4470);
        return showAnimator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Animator createDismissAnimator() {
        AppMethodBeat.i(4469);
        if (isConfigUnavailable()) {
            AppMethodBeat.o(4469);
            return null;
        }
        Animator dismissAnimator = this.config.getDismissAnimator();
        AppMethodBeat.o(4469);
        return dismissAnimator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Animation createDismissAnimation() {
        AppMethodBeat.i(4466);
        if (isConfigUnavailable()) {
            AppMethodBeat.o(4466);
            return null;
        }
        Animation dismissAnimation = this.config.getDismissAnimation();
        AppMethodBeat.o(4466);
        return dismissAnimation;
    }
}
