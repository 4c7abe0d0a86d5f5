package chat.announce

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.CommunityNoticeSettingDTO
import j1.j_2
import j1.o_2
import j1.p_2

class NoticeSettingViewModel(application : Application): CoreViewModel(application) {
    private val noticeSettingsLiveData = o_2<List<CommunityNoticeSettingDTO>>()
    /**
     * Each result pairs the toggled row with whether the update succeeded.
     */
    private val switchResultLiveData = o_2<Pair<CommunityNoticeSettingDTO, Boolean>>()

    fun loadNoticeSettings(communityId : String?) {
        val request = CommunityRequests.fetchNoticeSettings(communityId?: "")
        val subscriber = object : ResultSubscriber<List<CommunityNoticeSettingDTO>>() {
                override fun onSuccesses(model : List<CommunityNoticeSettingDTO>?) {
                    super.onSuccesses(model)
                    noticeSettingsLiveData.o(model)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    noticeSettingsLiveData.o(null)
                }

                override fun onFailure(code: String?, msg: String?) {
                    super.onFailure(code, msg)
                    noticeSettingsLiveData.o(null)
                }

            }
        request.N(subscriber)
        addDisposable(subscriber)
    }

    fun observeNoticeSettings(owner : j_2, observer : p_2<List<CommunityNoticeSettingDTO>?>) {
        noticeSettingsLiveData.h(owner, observer)
    }

    fun observeSwitchResult(owner : j_2, observer: p_2<Pair<CommunityNoticeSettingDTO, Boolean?>?>) {
        switchResultLiveData.h(owner, observer)
    }

    /**
     * The item is updated in place and isRequesting is cleared on every outcome. This lets the
     * adapter accept taps on that row again.
     */
    fun updateSwitch(communityId: String?, item : CommunityNoticeSettingDTO) {
        val request = CommunityRequests.updateNoticeSetting(
            communityId ?: "",
            item.getSwitchStatus(),
            item.noticeType,
            item.communityChatId
        )
        val subscriber = object : ResultSubscriber<Boolean>() {
            override fun onSuccesses(model : Boolean?) {
                super.onSuccesses(model)
                item.isRequesting = false
                item.setErrorMsg("")
                // A null response counts as failure.
                switchResultLiveData.o(Pair(item, model == true))
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                item.isRequesting = false
                // Only a failure keeps the server message; success and error clear it.
                item.setErrorMsg(msg)
                switchResultLiveData.o(Pair(item, false))
            }


            override fun onError(e: Throwable) {
                super.onError(e)
                item.isRequesting = false
                item.setErrorMsg("")
                switchResultLiveData.o(Pair(item, false))
            }
        }
        request.N(subscriber)
        addDisposable(subscriber)
    }
}
