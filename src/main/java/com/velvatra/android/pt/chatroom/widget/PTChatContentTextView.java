/*
 * Chat message text view that applies a fixed style on creation and chooses between a collapsed
 * and an expanded line limit. applyLineLimit lays the text out off-screen with a StaticLayout
 * built from the view's paint, spacing and padding, then sets maxLines from the resulting line
 * count. The width used for that layout comes from layoutWidth, which must be set through
 * setLayoutWidth beforehand, not from the view's measured width.
 */
package com.velvatra.android.pt.chatroom.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.IntegerRes;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.basechatroom.widget.ChatMeesageDetailSpanTouchFixTextView;

import app.res.ids.ColorIds;

import ui.util.ResourcesKt;

public class PTChatContentTextView extends ChatMeesageDetailSpanTouchFixTextView {
    /**
     * Outer width including padding; the wrapping width is this minus left and right padding.
     */
    public int layoutWidth;
    public int collapsedMaxLines = 5;
    public int expandedMaxLines = 10;

    public PTChatContentTextView(Context context) {
        super(context);
        AppMethodBeat.i(16775);
        initStyle();
        AppMethodBeat.o(16775);
    }

    public PTChatContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(16776);
        initStyle();
        AppMethodBeat.o(16776);
    }

    public PTChatContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(16777);
        initStyle();
        AppMethodBeat.o(16777);
    }

    public final SpannableStringBuilder toSpannable(CharSequence sequence){
        AppMethodBeat.i(16782);
        SpannableStringBuilder spannable = new SpannableStringBuilder(sequence);
        AppMethodBeat.o(16782);
        return spannable;
    }

    public final Layout buildStaticLayout(SpannableStringBuilder sequence){
        AppMethodBeat.i(16783);
        // Example: layoutWidth 600 with 20 padding on each side leaves 560 pixels for wrapping.
        int maxTextWidth = layoutWidth - getPaddingLeft() - getPaddingRight();
        // StaticLayout.Builder exists from API 23; older versions use the constructor with the
        // same paint, alignment, spacing and padding settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(sequence, 0, sequence.length(), getPaint(), maxTextWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(getIncludeFontPadding());
            // The builder takes spacing as (extra, multiplier), while the constructor below takes
            // (multiplier, extra).
            builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
            StaticLayout layout = builder.build();
            AppMethodBeat.o(16783);
            return layout;
        } else {
            StaticLayout layout = new StaticLayout(sequence, getPaint(), maxTextWidth, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            AppMethodBeat.o(16783);
            return layout;
        }
    }

    /**
     * @return -1 没有 0 折叠，1，展开
     */
    public int applyLineLimit(CharSequence sequence, int res){
        AppMethodBeat.i(16779);
        SpannableStringBuilder spannable = toSpannable(sequence);
        final Layout layout = buildStaticLayout(spannable);
        // Lines the text needs at that width, regardless of the view's current maxLines.
        int lines = layout.getLineCount();
        // With the defaults 5 and 10: 3 lines returns -1 with limit 10; 8 lines and res 0
        // collapses to 5 and returns 0; 12 lines and res 1 returns 1 with limit 10; 8 lines and
        // res 1, or exactly 5 lines, fall through to -1.
        if (lines < collapsedMaxLines) {
            setMaxLines(expandedMaxLines);
            AppMethodBeat.o(16779);
            return -1;
        }else if(lines > collapsedMaxLines && res == 0){
            setMaxLines(collapsedMaxLines);
            AppMethodBeat.o(16779);
            return 0;
        }else if(lines > expandedMaxLines && res == 1){
            setMaxLines(expandedMaxLines);
            AppMethodBeat.o(16779);
            return 1;
        }
        // Any other case, including a res other than 0 or 1, keeps the expanded limit and reports
        // no folding.
        setMaxLines(expandedMaxLines);
        AppMethodBeat.o(16779);
        return -1;
    }

    public final void initStyle(){
        AppMethodBeat.i(16778);
        // Runs from every constructor, so each instance starts with this color, 16sp text and no
        // extra font padding.
        setTextColor(ResourcesKt.getColorCompat(ColorIds.chatContentText));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        enableSpanTouchFix();
        setNeedForceEventToParent(true);
        setIncludeFontPadding(false);
        AppMethodBeat.o(16778);
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
    }

    public void setOriginTextColor(@IntegerRes int id){
        AppMethodBeat.i(16780);
        setTextColor(id);
        AppMethodBeat.o(16780);
    }

    public void setOriginTextsize(int size){
        AppMethodBeat.i(16781);
        // size is taken in sp, like the 16sp default set in initStyle.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        AppMethodBeat.o(16781);
    }
}
