/*
 * Records the adapter when it is a ChatMsgAdapter, so item views such as nickname spans can reach
 * its listeners. Other adapters leave chatAdapter unchanged.
 */
package channel2

import android.view.View

import app.adapter.QuickViewHolder

import com.velvatra.adapter.BaseQuickAdapter

/**
 * 消息 ViewHolder, 用于获取java的Adapter对象
 *
 */
class ChatMsgViewHolder(view: View) : app.adapter.QuickViewHolder(view) {
    var chatAdapter: ChatMsgAdapter? = null
        private set


    override fun setAdapter(adapter: BaseQuickAdapter<*, *>?): QuickViewHolder {
        if (adapter is ChatMsgAdapter) {
            this.chatAdapter = adapter
        }
        return super.setAdapter(adapter)
    }
}
