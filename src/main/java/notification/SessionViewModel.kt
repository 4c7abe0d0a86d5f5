/*
 * View model for the session list. It mirrors unread updates into LiveData, fetches the
 * push-enable guide, and mutes or queries per-session do-not-disturb. It registers with
 * UnreadManager on construction and unregisters in onCleared, so each instance gets
 * onUnreadChanged only while it is alive. Push-tip fetching publishes either the tip or null, and
 * do-not-disturb results are posted as pairs of session id and flag.
 */
package notification

import account.UserManager
import android.app.Application
import app.im.session.RecentContactManager
import app.notification.repo.OpenPushTipRepository
import app.viewmodel2.CoreViewModel
import callback2.ValueCallback2
import com.bx.calmelor.trace.core.AppMethodBeat
import com.pt.notification.repository.service.OpenPushTip
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.imservice.constant.SessionTypeEnum
import androidx.lifecycle.MutableLiveData
import im.session.SessionCenter
import unread.UnreadListener
import unread.UnreadManager
import unread.model.SessionUnread

/**
 * 会话列表viewModel
 */
class SessionViewModel(application: Application) : CoreViewModel(application), UnreadListener {

    // 消息免打扰
    private val _stateNoDisturb = MutableLiveData<Pair<String, Boolean>>()

    // 会话列表
    private val _statusList = MutableLiveData<ArrayList<SessionUnread>>()

    // 开启推送提醒引导
    private val _openPushTip = MutableLiveData<OpenPushTip?>()

    init {
        AppMethodBeat.i(2739)
        UnreadManager.addListener(this)
        AppMethodBeat.o(2739)
    }

    /**
     * Uses setValue, which unlike the postValue calls in setNoDisturb must run on the main thread.
     */
    override fun onUnreadChanged(statusList: ArrayList<SessionUnread>) {
        AppMethodBeat.i(2737)
        _statusList.setValue(statusList)
        AppMethodBeat.o(2737)
    }

    override fun onCleared() {
        AppMethodBeat.i(2734)
        super.onCleared()
        // Removing the listener here pairs with the registration in init, so UnreadManager stops
        // calling a cleared instance.
        UnreadManager.removeListener(this)
        AppMethodBeat.o(2734)
    }

    /**
     * Queries the recent contact for sessionId; only when the lookup yields null does it send a
     * local P2P message for that session, and otherwise it does nothing.
     */
    fun removeRecentSession(sessionId: String) {
        AppMethodBeat.i(2735)
        RecentContactManager.queryRecentContact(sessionId) {
            if (it == null) {
                RecentContactManager.sendLocalMessage(sessionId, SessionTypeEnum.P2P)
            }
        }
        AppMethodBeat.o(2735)
    }

    /**
     * Both properties expose the MutableLiveData itself, so callers can also write to them.
     */
    val statusList: MutableLiveData<ArrayList<SessionUnread>>
        get() = _statusList

    val openPushTip: MutableLiveData<OpenPushTip?>
        get() = _openPushTip

    /**
     * 获取 开启推送前的 引导数据。
     */
    fun fetchOpenPushTip() {
        AppMethodBeat.i(2738)
        OpenPushTipRepository.getOpenPushTips()
            .subscribeWith(object : ResultSubscriber<OpenPushTip>() {
                override fun onSuccesses(t: OpenPushTip?) {
                    AppMethodBeat.i(2670)
                    super.onSuccesses(t)
                    _openPushTip.setValue(t)
                    AppMethodBeat.o(2670)
                }

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(2675)
                    super.onError(e)
                    // Error and failure both publish null, so observers can read null as meaning
                    // there is no tip to show.
                    _openPushTip.setValue(null)
                    AppMethodBeat.o(2675)
                }

                override fun onFailure(code: String?, msg: String?) {
                    AppMethodBeat.i(2674)
                    super.onFailure(code, msg)
                    _openPushTip.setValue(null)
                    AppMethodBeat.o(2674)
                }
            }).also(::addListener)
        AppMethodBeat.o(2738)
    }

    /**
     * 查询和设置该会话是否允许
     */
    fun setNoDisturb(sessionId: String?, isNoDisturb: Boolean) {
        AppMethodBeat.i(2736)
        // A null or empty id returns without publishing anything to the do-not-disturb LiveData.
        if (sessionId.isNullOrEmpty()) {
            AppMethodBeat.o(2736)
            return
        }
        // True mutes the P2P session and false queries its status. Both publish the result
        // paired with the session id; the results arrive on worker threads, so they are posted.
        if (isNoDisturb) {
            SessionCenter.getInstance(UserManager.instance.accId).noDisturbManager
                .setNoDisturb(sessionId, true, SessionTypeEnum.P2P.value, object : ValueCallback2<Boolean?> {
                    // A null value from the callback counts as false.
                    override fun onSuccess(value: Boolean?) = _stateNoDisturb.postValue(sessionId to (value == true))

                    // A failed mute is published as false for that session.
                    override fun onFailure(error: Throwable?) = _stateNoDisturb.postValue(sessionId to false)
                })
        } else {
            RecentContactManager.queryStatus(sessionId, SessionTypeEnum.P2P) {
                _stateNoDisturb.postValue(sessionId to it)
            }
        }
        AppMethodBeat.o(2736)
    }
}
