/*
 * Wraps an optional EditText with a mention helper. The helper keeps mention spans in the text,
 * turns lists of mention items into coloured clickable ranges, and reads the current mentions back
 * as items sorted by start. The helper is attached at construction. Each render call adds or
 * replaces one mention through the helper and then rebuilds the whole text with a click span over
 * that mention's range. getMentionFriendItems scans the live Editable for MentionUserEntity spans.
 * When editText is null, every method does nothing and the getter returns an empty list.
 */
package chat.mention

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.EditText
import androidx.annotation.ColorInt
import android.text.method.LinkMovementMethod
import com.velvatra.android.pt.basechatroom.mention.SpanWatchType
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.chatroom.main.mention.MentionUserEntity
import mention2.DefaultMentionInserter
import mention2.MentionEditor as MentionHelper

class MentionEditor(val editText: EditText?) {
    /**
     * Mention helper used only within this class; inserts and replaces the mentions in the text
     */
    private val mentionHelper: MentionHelper = MentionHelper()

    init {
        // Attaching here means the EditText already carries the helper's BLOCK_DELETION watcher
        // before any render call.
        initEditor()
    }

    @SuppressLint("FragmentLiveDataObserve")
    fun initEditor() {
        mentionHelper.setDelegate(DefaultMentionInserter)
        editText?.let { mentionHelper.attach(it, SpanWatchType.BLOCK_DELETION) }
    }

    /**
     * Copies the current text, with its spans, into a new builder, adds one ClickableMentionSpan
     * over start to end, and writes it back with setText. LinkMovementMethod is installed so the
     * span gets touch events.
     */
    private fun applyMentionSpan(
        start: Int,
        end: Int,
        @ColorInt normalTextColor: Int,
        @ColorInt pressedTextColor: Int,
        click: () -> Unit
    ) {
        editText?.let {
            val spanText = SpannableStringBuilder()
            spanText.append(it.text)
            it.movementMethod = LinkMovementMethod.getInstance()
            val span = ClickableMentionSpan(it, normalTextColor, pressedTextColor, click,
                    normalTextColor, pressedTextColor, end, start)
            // The span is set only when end does not exceed the text length. A range that goes past
            // the end of the text gets no span, but the text is still reset.
            if (end <= spanText.length) {
                // EXCLUSIVE_EXCLUSIVE means text typed right at either edge does not join the
                // clickable range.
                spanText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.setText(spanText)
        }
    }

    /**
     * For each item, the helper replaces the mention at that item, then start to end+1 is made
     * clickable. The +1 takes in the character after the stored end, so start 0, end 5 gives a
     * span from 0 to 6. Each item rewrites the whole text, and a null list does nothing.
     */
    fun <T : MentionFriendItemVO> renderMentionsWithSelect(list: List<T>?,
                                 onClick: (uid: String) -> Unit){
        list?.forEach {
            val mentionEntity = MentionUserEntity(it.uid, it.nickName, it.itemType)
            val mention = mentionEntity.copy(mentionEntity.id, mentionEntity.name, it.itemType)
            mentionHelper.replaceMention(mention, it)
            applyMentionSpan(it.start, it.end + 1, mention.spanColor, mention.spanColor) {
                // A null uid reaches the callback as an empty string.
                onClick(it.uid ?: "")
            }
        }
    }

    /**
     * Same flow as renderMentionsWithSelect, except each mention goes through insertMention with "
     * " and true instead of replaceMention keyed by the item.
     */
    fun <T : MentionFriendItemVO> renderMentionsWithClick(list: List<T>?,
                                onClick: (uid: String) -> Unit){
        list?.forEach {
            val mentionEntity = MentionUserEntity(it.uid, it.nickName, it.itemType)
            val mention = mentionEntity.copy(mentionEntity.id, mentionEntity.name, it.itemType)
            mentionHelper.insertMention(mention, " ", true)
            applyMentionSpan(it.start, it.end + 1, mention.spanColor, mention.spanColor) {
                onClick(it.uid ?: "")
            }
        }
    }

    /**
     * Java sees this getter as mentionFriendItemList(), which avoids a clash with
     * getMentionFriendItems(). Each read builds a new list.
     */
    val mentionFriendItems: MutableList<MentionFriendItemVO>
        @JvmName("mentionFriendItemList") get() = getMentionFriendItems()

    fun getMentionFriendItems(): MutableList<MentionFriendItemVO>{
        val ret = arrayListOf<MentionFriendItemVO>()
        editText?.let {
            val editable = it.getEditableText()
            if (null != editable) {
                val spanArray = editable.getSpans<MentionUserEntity>(0, editable.length,
                        MentionUserEntity::class.java)
                // The stored end is one less than the span end, which undoes the +1 added when
                // rendering: a span from 0 to 6 becomes end 5. Span ends of 0 or 1 are kept
                // unchanged.
                ret += spanArray.map {entity ->
                    MentionFriendItemVO(
                            entity.id?:"",
                            editable.getSpanStart(entity),
                            if (editable.getSpanEnd(entity) > 1)
                                editable.getSpanEnd(entity) - 1
                            else
                                editable.getSpanEnd(entity),
                            entity.name?:"",
                            entity.type)
                }
                // Sorting by start puts the items in text order, whatever order getSpans returned
                // them in.
                ret.sortWith(MentionStartComparator.BY_START,)
            }
        }
        return ret
    }

}
