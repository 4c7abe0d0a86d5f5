/*
 * Composite view that pairs an ExpandTextView with a close TextView, both inflated from a layout
 * resource. A click on either child expands or collapses the text, but only when the text was
 * truncated. The close view is shown only while the text is expanded, and an optional listener
 * receives each new state. Every click, whether it toggles or not, is reported to
 * AutoTrackerHelper.
 */
package com.elralix.ui.widget.expandable;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.tracker.AutoTrackerHelper;

import app.indicator.LayoutIds;
import app.indicator.ViewIds;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener{

    public interface ExpandListener {

        void onExpandChanged(boolean expanded);
    }

    public ExpandTextView expandTextView;

    public TextView closeView;

    public ExpandListener expandListener;

    public ExpandableTextView(Context context) {
        super(context);
        AppMethodBeat.i(22314);
        initView(context);
        AppMethodBeat.o(22314);
    }

    public ExpandableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AppMethodBeat.i(22315);
        initView(context);
        AppMethodBeat.o(22315);
    }

    public ExpandableTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        AppMethodBeat.i(22316);
        initView(context);
        AppMethodBeat.o(22316);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandableTextView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        AppMethodBeat.i(22317);
        initView(context);
        AppMethodBeat.o(22317);
    }

    /**
     * Inflation attaches the layout to this view; both child ids must exist in it, otherwise
     * findViewById returns null and the listener calls below throw.
     */
    public final void initView(Context context) {
        AppMethodBeat.i(22318);
        LayoutInflater.from(context).inflate(LayoutIds.expandableText, this,true);
        expandTextView = findViewById(ViewIds.expandContent);
        closeView = findViewById(ViewIds.expandClose);

        expandTextView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        AppMethodBeat.o(22318);
    }

    @Override
    @TrackerDataInstrumented
    public void onClick(View v) {
        AppMethodBeat.i(22319);
        // Clicks on untruncated text change nothing, so neither the close view nor the listener is
        // touched.
        if (expandTextView.isTruncated()) {
            expandTextView.toggleExpanded();
            if (expandTextView.isExpanded()) {
                closeView.setVisibility(VISIBLE);
            } else {
                closeView.setVisibility(GONE);
            }

            if (expandListener != null) {
                expandListener.onExpandChanged(expandTextView.isExpanded());
            }
        }
        AutoTrackerHelper.onViewClick(v);
        AppMethodBeat.o(22319);
    }

    /**
     * This changes only the stored limit and the text view's max lines. The text is truncated to
     * the new limit only on the next setCloseText, so the limit must be set before the text for
     * truncation to use it.
     */
    public void setMaxLines(int maxLines) {
        AppMethodBeat.i(22320);
        expandTextView.setContentMaxLines(maxLines);
        AppMethodBeat.o(22320);
    }

    public void setCloseText(CharSequence charSequence) {
        AppMethodBeat.i(22323);
        expandTextView.setCloseText(charSequence);
        // ExpandTextView.setCloseText always leaves the text collapsed, so the close view is
        // hidden to match.
        closeView.setVisibility(GONE);
        AppMethodBeat.o(22323);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }
}
