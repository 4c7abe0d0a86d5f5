/*
 * Posts a new-message notification whose tap opens the given URL through a view intent, using the
 * context from EnvironmentService.
 */
package app.push

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService

object MessageNotifier {
    /**
     * 显示一条新消息通知，点击后打开链接
     */
    fun showNotification(url: String?, text: String?) {
        // The i and o calls with the same id bracket the method body.
        AppMethodBeat.i(8928)
        val notifyData = NotifyData()
        // Null or empty text falls back to the default message.
        notifyData.text = if (TextUtils.isEmpty(text)) "你收到了一条新消息" else text
        // A null url gives a view intent with no data.
        val intent = Intent(Intent.ACTION_VIEW, url?.let { Uri.parse(it) })
        val context = EnvironmentService.getInstance().context
        val pIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        NotifyManager.getInstance().show(notifyData, pIntent, 3, 4)
        AppMethodBeat.o(8928)
    }
}
