/*
 * Builds the list of highlighted spans in a chat message: link ranges found by regex come first,
 * then the server-provided placeholders are appended in their given order.
 */
package mention

import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.basehome.repository.model.PlaceHolderInfoDTO
import java.util.regex.Pattern

internal object MentionParser {

    /**
     * 将内容中的链接标记为Mention
     */
    private fun addLinkMentions(content: String?, mentions: ArrayList<MentionFriendItemVO>?) {
        val linkRegex =
            "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]"
        val pattern = Pattern.compile(linkRegex)
        val matcher = pattern.matcher(content ?: "")
        while (matcher.find()) {
            // Each URL match becomes an entry with an empty uid, its start and end offsets in
            // content, and item type 3.
            mentions?.add(MentionFriendItemVO("", matcher.start(), matcher.end(), itemType = 3))
        }
    }

    /**
     * PlaceHolderInfoDTO转Mention
     */
    internal fun toMentionItem(placeHolder: PlaceHolderInfoDTO) = MentionFriendItemVO(
        placeHolder.uid,
        placeHolder.startIndex ?: 0,
        placeHolder.endIndex ?: 0,
        "",
        placeHolder.type ?: 1
    )

    /**
     * 获取消息中@Mention信息
     */
    internal fun parseMentions(content: String, placeHolderInfo: List<PlaceHolderInfoDTO>?): ArrayList<MentionFriendItemVO> {
        val list = arrayListOf<MentionFriendItemVO>()
        addLinkMentions(content, list)
        // Links are collected before this check, so a message without placeholders still returns
        // its link spans. Placeholders missing an index get 0, and those missing a type get 1.
        if (placeHolderInfo.isNullOrEmpty()) {
            return list
        }
        placeHolderInfo.forEach { placeholderInfo ->
            list.add(toMentionItem(placeholderInfo))
        }
        return list
    }
}
