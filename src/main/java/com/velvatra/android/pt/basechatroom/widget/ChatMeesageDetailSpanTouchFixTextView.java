package com.velvatra.android.pt.basechatroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose clickable spans take taps without the view itself being clickable: with span
 * touch on, a tap on a span runs that span, and a tap elsewhere goes on to the parent when
 * setNeedForceEventToParent(true) was set.
 */
public class ChatMeesageDetailSpanTouchFixTextView extends AppCompatTextView {
    private boolean spanTouchFix;
    private boolean needForceEventToParent;

    public ChatMeesageDetailSpanTouchFixTextView(Context context) {
        super(context);
    }

    public ChatMeesageDetailSpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMeesageDetailSpanTouchFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Spans take taps through this view's own touch handling.
     */
    public void enableSpanTouchFix() {
        spanTouchFix = true;
        setMovementMethod(null);
    }

    public void prepareSpanTouch() {
        enableSpanTouchFix();
    }

    /**
     * Spans take taps through the platform's link movement method instead.
     */
    public void setMovementMethodDefault() {
        spanTouchFix = false;
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNeedForceEventToParent(boolean force) {
        needForceEventToParent = force;
        setFocusable(!force);
        setClickable(!force);
        setLongClickable(!force);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ClickableSpan span = spanAt(event);
        if (span != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                span.onClick(this);
            }
            return true;
        }
        if (needForceEventToParent) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan spanAt(MotionEvent event) {
        if (!(getText() instanceof Spanned) || getLayout() == null) {
            return null;
        }
        if (!spanTouchFix && getMovementMethod() == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        Layout layout = getLayout();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length == 0 ? null : spans[0];
    }
}
