/*
 * Fetches a community's notice settings, sends switch changes to the server, and reports both
 * through LiveData. loadNoticeSettings posts the list, or null on any failure. updateSwitch sends
 * one item's new state and posts that item paired with whether the server accepted it. Each
 * response clears the item's isRequesting flag, which lets the adapter accept taps on that row
 * again.
 */
package chat.announce

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.CommunityNoticeSettingDTO
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class NoticeSettingViewModel(application : Application): CoreViewModel(application) {
    private val noticeSettingsLiveData = MutableLiveData<List<CommunityNoticeSettingDTO>>()
    /**
     * Pairs the changed item itself with the outcome. An observer can then pass the item to
     * NoticeSettingAdapter.applyItemChange, whose identity search needs the list's own instance.
     */
    private val switchResultLiveData = MutableLiveData<Pair<CommunityNoticeSettingDTO, Boolean>>()

    fun loadNoticeSettings(communityId : String?) {
        val request = CommunityRequests.fetchNoticeSettings(communityId?: "")
        val subscriber = object : ResultSubscriber<List<CommunityNoticeSettingDTO>>() {
                override fun onSuccesses(model : List<CommunityNoticeSettingDTO>?) {
                    super.onSuccesses(model)
                    // A null model is posted as it is, the same value that errors and failures
                    // post.
                    noticeSettingsLiveData.setValue(model)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    noticeSettingsLiveData.setValue(null)
                }

                override fun onFailure(code: String?, msg: String?) {
                    super.onFailure(code, msg)
                    noticeSettingsLiveData.setValue(null)
                }

            }
        request.subscribe(subscriber)
        addListener(subscriber)
    }

    fun observeNoticeSettings(owner : LifecycleOwner, observer : Observer<List<CommunityNoticeSettingDTO>?>) {
        noticeSettingsLiveData.observe(owner, observer)
    }

    fun observeSwitchResult(owner : LifecycleOwner, observer: Observer<Pair<CommunityNoticeSettingDTO, Boolean>>) {
        switchResultLiveData.observe(owner, observer)
    }

    fun updateSwitch(communityId: String?, item : CommunityNoticeSettingDTO) {
        // Sends the item's getSwitchStatus value with its type and chat id. A null communityId is
        // sent as an empty string.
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
                item.errorMsg = ""
                // A null body counts as failure, because only true yields success.
                switchResultLiveData.setValue(Pair(item, model == true))
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                item.isRequesting = false
                // Only a server failure keeps a message; successes and exceptions blank errorMsg.
                item.errorMsg = msg
                switchResultLiveData.setValue(Pair(item, false))
            }


            override fun onError(e: Throwable) {
                super.onError(e)
                item.isRequesting = false
                item.errorMsg = ""
                switchResultLiveData.setValue(Pair(item, false))
            }
        }
        request.subscribe(subscriber)
        addListener(subscriber)
    }
}
