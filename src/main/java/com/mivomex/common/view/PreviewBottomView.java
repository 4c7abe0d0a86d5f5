/*
 * Bottom bar for a preview pager. It inflates its layout, forwards comment, share and like clicks
 * to the listener, and shows the position, time and progress. totalCount must be set with
 * setTotalCount before the count or progress is shown, since both read it. Page callbacks from the
 * pager update the "current of total" label, and page switches are logged with the blog id and
 * direction.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivomex.common.view.expandabletextview.ExpandableTextView;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import tracker.ClickTracker;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;
import app.res.ids2.StringResIds;
import app.tracker.AutoTrackerHelper;

import java.util.HashMap;
import java.util.Map;

import preview.PreviewPageListener;

import utils.DateParseUtils;
import utils.ResUtils;

/**
 * 封面预览
 */
public class PreviewBottomView
        extends LinearLayout
        implements View.OnClickListener, PreviewPageListener {
    public TextView timeText, tvCount;
    public ProgressBar progressBar;
    public OnPreviewActionListener listener;
    public long totalCount;

    public String blogId;
    public View actionView;

    public PreviewBottomView(Context context) {
        this(context, null);
    }

    public PreviewBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.view_preview_bottom, this, true);
        ExpandableTextView titleText = findViewById(ViewIds.tv_title);
        DrawableCenterTextView commentText = findViewById(ViewIds.tv_comment);
        DrawableCenterTextView shareText = findViewById(ViewIds.tv_share);
        LikeView likeText = findViewById(ViewIds.like_view);
        commentText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        likeText.setOnClickListener(this);

        tvCount = findViewById(ViewIds.tv_play_count);
        timeText = findViewById(ViewIds.tv_time);
        progressBar = findViewById(ViewIds.progress_bar);
        actionView = findViewById(ViewIds.action_view);
    }

    @TrackerDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds.tv_comment) {
            // The listener has no null check. setIPerviewInterface must be called before any of
            // these clicks, or a NullPointerException follows.
            listener.onCommentClick(v);
        } else if (i == ViewIds.tv_share) {
            listener.onShareClick(v);
        } else if (i == ViewIds.like_view) {
            listener.onLikeClick(v);
        }

        // The auto-tracker records every click, including ids that match none of the branches.
        AutoTrackerHelper.onViewClick(v);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // The zero-based pager position is shown one-based. This runs on every scroll callback,
        // not only when the page changes.
        setTvCount(position + 1);
    }

    @Override
    public void onPageSwitched(int position, int direction) {
        Map<String, String> properties = new HashMap<>();
        // blogId is whatever the public field holds and may be null. No method here assigns it.
        properties.put("blog_id", blogId);
        properties.put("direction", direction + "");
        ClickTracker.trackClickLegacy("224050", properties);
    }

    public void setIPerviewInterface(OnPreviewActionListener listener) {
        this.listener = listener;

    }

    public void setPlayProgress(long current) {
        timeText.setVisibility(View.VISIBLE);
        // With no total, the elapsed value current * 1000 is shown; with a total, the remaining
        // totalCount - current is shown, scaled the same way.
        if (totalCount == 0) {
            timeText.setText(DateParseUtils.formatDuration(current * 1000));
        } else {
            timeText.setText(DateParseUtils.formatDuration((totalCount - current) * 1000));
        }
        // The progress bar is shown only when a total is known. With a total of 0 it keeps its
        // previous visibility.
        if (totalCount != 0) {
            progressBar.setVisibility(View.VISIBLE);
            // Progress is a 0–100 percentage. For example, current 30 with total 120 gives 30 ×
            // 0.8333 = 25.
            progressBar.setProgress((int) ((int) current * (100f / totalCount)));
        }


    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setTvCount(int currentPlay) {
        tvCount.setVisibility(View.VISIBLE);
        SpannableString str = new SpannableString(ResUtils.getString(StringResIds.preview_count_format, currentPlay, totalCount));
        // Only the first character of the formatted text keeps full size. Everything from index 1
        // to the end is drawn at 60%.
        str.setSpan(new RelativeSizeSpan(0.6f), 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCount.setText(str);

    }

    public interface OnPreviewActionListener {
        void onShareClick(View view);

        void onLikeClick(View view);

        void onCommentClick(View view);
    }
}
