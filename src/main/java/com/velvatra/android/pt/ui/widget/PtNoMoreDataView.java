/*
 * Shows a text message whose content, colour, width and vertical spacing come from styled
 * attributes. init inflates view_no_more_data into this LinearLayout, keeps its text view, reads
 * the attributes with defaults and applies them.
 */
package com.velvatra.android.pt.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.dialog.ViewIds;
import app.dialog.ColorRes2;
import app.dialog.IconFontStyleable;
import app.dialog.LayoutRes2;

import ui.util.ScreenUtils;

public class PtNoMoreDataView extends LinearLayout {

    public TextView contentView;

    public PtNoMoreDataView(Context context) {
        this(context, null);
    }

    public PtNoMoreDataView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PtNoMoreDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(3163);
        init(context, attrs);
        AppMethodBeat.o(3163);
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        AppMethodBeat.i(3164);
        LayoutInflater.from(context).inflate(LayoutRes2.view_no_more_data, this, true);
        contentView = (TextView) findViewById(ViewIds.tv_no_more_data);

        TypedArray array = context.obtainStyledAttributes(attrs, IconFontStyleable.PtNoMoreDataView);
        String content = array.getString(IconFontStyleable.PtNoMoreDataView_content);
        // Unset attributes fall back to the no_more_data_text colour, 24dp spacing and a 343dp
        // width.
        int textColor = array.getColor(IconFontStyleable.PtNoMoreDataView_textColor, getResources().getColor(ColorRes2.no_more_data_text));
        int vSpace = (int) array.getLayoutDimension(IconFontStyleable.PtNoMoreDataView_verticalSpace, ScreenUtils.dp2px(24));
        int length = (int) array.getLayoutDimension(IconFontStyleable.PtNoMoreDataView_textWidth, ScreenUtils.dp2px(343));
        array.recycle();

        // A missing content attribute yields null, which setContent ignores, so the text from the
        // inflated layout stays.
        setContent(content);
        contentView.setWidth(length);
        contentView.setTextColor(textColor);
        // 使用 LinearLayout.LayoutParams 设置上下边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        lp.setMargins(0, vSpace, 0, vSpace);
        contentView.setLayoutParams(lp);
        AppMethodBeat.o(3164);
    }

    /**
     * @Explain 设置 提示信息
     */
    public void setContent(String content) {
        AppMethodBeat.i(3165);
        // Null and empty strings are skipped rather than clearing the text, so this method cannot
        // blank the message.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        AppMethodBeat.o(3165);
    }
}
