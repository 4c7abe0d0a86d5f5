package com.velvatra.android.pt.basechatroom.mention

/**
 * How an editor guards the mention spans in its text: vip mentions, or spans removed only whole.
 */
enum class SpanWatchType {
    MentionVip,
    BLOCK_DELETION
}
