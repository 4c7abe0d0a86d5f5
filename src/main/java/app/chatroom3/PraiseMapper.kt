/*
 * Flattens a message's emoji reactions and its available operations into one list of PraiseDto for
 * display. Emojis come first in input order, then operations, each labelled with a localized
 * string chosen by its type.
 */
package app.chatroom3

import app.res.ids.StringRes2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailEmojiBean
import com.velvatra.android.pt.chatroom.detail.model.OperationBean
import com.velvatra.android.pt.model.PraiseDto
import dalvavik.DalvaVik
import ui.util.getStringById

object PraiseMapper {
    fun toPraiseList(
        operations: ArrayList<OperationBean>? = null,
        emojis: ArrayList<ChatMessageDetailEmojiBean>? = null
    ): ArrayList<PraiseDto> {
        AppMethodBeat.i(19930);
        val list = ArrayList<PraiseDto>()
        // A null list adds nothing, so if both lists are null the result is an empty list.
        emojis?.forEach {
            list.add(
                PraiseDto(
                    if (it.icon.isNullOrEmpty()) {
                        DalvaVik.getEmoji(it.emojiId)
                    } else {
                        it.icon
                    },
                    it.emojiId
                )
            )
        }
        operations?.forEach {
            list.add(
                PraiseDto(
                    when (it.type) {
                        OperationBean.TYPE_HIGHLIGHT -> getStringById(StringRes2.operationType1Label)
                        OperationBean.TYPE_CANCEL_HIGHLIGHT -> getStringById(StringRes2.operationType2Label)
                        OperationBean.TYPE_REPLY -> getStringById(StringRes2.operationTypeDefaultLabel)
                        OperationBean.TYPE_COPY -> getStringById(StringRes2.operationType4Label)
                        OperationBean.TYPE_SHARE -> getStringById(StringRes2.operationType5Label)
                        OperationBean.TYPE_DELETE -> getStringById(StringRes2.operationType6Label)
                        OperationBean.TYPE_REPORT -> getStringById(StringRes2.operationType7Label)
                        else -> getStringById(StringRes2.operationTypeDefaultLabel)// 默认
                    }, opertionType = it.type, type = PraiseDto.typeOperation,
                    ext = it.ext, title = it.name
                )
            )
        }
        AppMethodBeat.o(19930);
        return list
    }
}
