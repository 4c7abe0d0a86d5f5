package unread

import com.pt.notification.message.model.OfficialMessageModel

/**
 * The list item type of an official message: its pattern id 1 (card), 2 (tagged card) or
 * 3 (message list); any other pattern is 4, the plain item.
 */
object BadgeTypeResolver {
    fun resolveBadgeType(model: OfficialMessageModel): Int =
        if (model.patternId in 1..3) model.patternId else 4
}
