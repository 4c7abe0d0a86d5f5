/*
 * Text view that collapses long text to a line limit, ending it with an ellipsis and a coloured
 * suffix string, and can switch to showing the whole text. setCloseText stores the full text in
 * closeText and measures it with StaticLayout. When the text exceeds the limit, it is shortened
 * one character at a time until the text, "..." and the suffix fit. toggleExpanded swaps between
 * that collapsed form and the full text. The fields expanded and truncated record the current
 * state, and contentMaxLines is the limit restored when collapsing.
 */
package com.elralix.ui.widget.expandable;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.indicator.StringIds;

import app.util4.ResourceUtils;

public class ExpandTextView extends AppCompatTextView {
    /**
     * Layout width in pixels used by buildLayout; lines break at this value minus horizontal
     * padding, so measurements match the view only when it holds the view's width.
     */
    public int width = 0;
    public int contentMaxLines = 3;
    public String closeText;
    public SpannableString ellipsisSuffix = null;
    /**
     * String resource read by initEllipsisSuffix; changing it later has no effect until
     * initEllipsisSuffix runs again.
     */
    public int ellipsisResId = StringIds.ellipsisSuffix;
    public boolean truncated = false;
    public boolean expanded = false;

    public ExpandTextView(Context context) {
        super(context);
        AppMethodBeat.i(22301);
        initEllipsisSuffix();
        AppMethodBeat.o(22301);
    }

    public ExpandTextView(Context context, AttributeSet s) {
        super(context, s);
        AppMethodBeat.i(22303);
        initEllipsisSuffix();
        AppMethodBeat.o(22303);
    }

    public ExpandTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        AppMethodBeat.i(22304);
        initEllipsisSuffix();
        AppMethodBeat.o(22304);
    }
    public final Layout buildLayout(String text) {
        AppMethodBeat.i(22308);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The view's paint and line spacing are used so the measured line count matches what
            // the view draws; older platforms fall back to a spacing of 1.0 and 0.
            StaticLayout staticLayout = new StaticLayout(text, getPaint(), width - getPaddingLeft()
                    - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
            AppMethodBeat.o(22308);
            return staticLayout;
        } else {
            StaticLayout staticLayout = new StaticLayout(text, getPaint(), width - getPaddingLeft()
                    - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
            AppMethodBeat.o(22308);
            return staticLayout;
        }
    }

    public final void initEllipsisSuffix() {
        AppMethodBeat.i(22306);
        String suffix = ResourceUtils.getString2(ellipsisResId);
        ellipsisSuffix = new SpannableString(suffix);
        // The span covers the whole suffix, so the colour is kept when the suffix is appended
        // after setText.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF9B9B9B);
        ellipsisSuffix.setSpan(colorSpan, 0, suffix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        AppMethodBeat.o(22306);
    }

    public boolean isTruncated() {
        return truncated;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        AppMethodBeat.i(22309);
        // Collapsing calls setCloseText with the stored full text, which restores the line limit,
        // truncates again and clears expanded; expanding shows closeText with no line limit.
        if (expanded) {
            setMaxLines(contentMaxLines);
            setCloseText(closeText);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setText(closeText);
            expanded = true;
        }
        AppMethodBeat.o(22309);
    }

    public void setCloseText(CharSequence charSequence) {
        AppMethodBeat.i(22307);
        if (ellipsisSuffix == null) {
            initEllipsisSuffix();
        }
        if (expanded) {
            setMaxLines(contentMaxLines);
        }

        // The full text is kept so toggleExpanded can show it again; a null argument throws
        // NullPointerException here.
        closeText = charSequence.toString();

        // getMaxLines() reflects setContentMaxLines and the restore above. It returns -1 when the
        // limit is not set in lines, and then no truncation is attempted.
        int endLine = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : contentMaxLines);

        String text = new StringBuilder(closeText).toString();

        boolean truncated = false;
        if (endLine != -1) {
            Layout layout = buildLayout(text);
            int layoutLineCount = layout.getLineCount();
            if (layoutLineCount > endLine) {
                truncated = true;
                // Example: with a limit of 3 and text that lays out to 5 lines, lastLine is 2 and
                // fitText is the text up to the end of the third line, trimmed.
                int lastLine = endLine - 1;
                String wholeText = closeText;
                String fitText = wholeText.substring(0, layout.getLineEnd(lastLine)).trim();

                // drop characters until the text plus suffix fits into the allowed lines
                Layout layout2 = buildLayout(closeText.substring(0, layout.getLineEnd(lastLine)).trim()
                        + "..." + ellipsisSuffix);
                // Each pass drops one trailing character and measures again; the loop stops once
                // the text fits in endLine lines or fitText is empty.
                while (layout2.getLineCount() > endLine) {
                    int end = fitText.length() - 1;
                    if (end == -1) {
                        break;
                    }
                    fitText = fitText.substring(0, end);
                    layout2 = buildLayout(fitText + "..." + ellipsisSuffix);
                }
                // Only "..." goes into the plain text; the styled suffix is appended after setText
                // so its span is kept.
                text = fitText + "...";
            }
        }

        setText(text);
        if (truncated) {
            append(ellipsisSuffix);
            setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Every call leaves the view collapsed; the local truncated is copied to the field only
        // here, after the text is set.
        this.expanded = false;
        this.truncated = truncated;
        AppMethodBeat.o(22307);
    }

    public void setContentMaxLines(int maxLines) {
        AppMethodBeat.i(22305);
        contentMaxLines = maxLines;
        setMaxLines(maxLines);
        AppMethodBeat.o(22305);
    }
}
