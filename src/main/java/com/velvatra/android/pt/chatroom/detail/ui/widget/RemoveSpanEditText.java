/*
 * SoftEditText subclass whose three constructors forward to the matching super constructors and
 * that only wraps context-menu item handling.
 */
package com.velvatra.android.pt.chatroom.detail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.SoftEditText;

public class RemoveSpanEditText extends SoftEditText {

    public RemoveSpanEditText(Context context) {
        super(context);
    }

    public RemoveSpanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemoveSpanEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        AppMethodBeat.i(16425);
        // The result is kept so AppMethodBeat.o runs after the menu action; the same id pairs the
        // i and o calls, and the returned value is unchanged.
        boolean onTextContextMenuItem = super.onTextContextMenuItem(id);
        AppMethodBeat.o(16425);
        return onTextContextMenuItem;
    }

}
