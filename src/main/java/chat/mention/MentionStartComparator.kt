/*
 * Orders mention items by ascending start offset. BY_START is a shared instance, and compare just
 * delegates to compareStart.
 */
package chat.mention

import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO

class MentionStartComparator : Comparator<MentionFriendItemVO> {
    override fun compare(o1: MentionFriendItemVO, o2: MentionFriendItemVO): Int {
        return compareStart(o1, o2)
    }

    fun compareStart(o1: MentionFriendItemVO, o2: MentionFriendItemVO): Int {
        // A negative result means o1 starts first, for example 3 - 7 = -4.
        return o1.start - o2.start
    }

    companion object {
        val BY_START: Comparator<MentionFriendItemVO> = MentionStartComparator()
    }
}
