/*
 * Loads the "mine" page data from MinePageRepository and publishes it through the minePageInfo
 * LiveData, or publishes null on error or failure. On success it compares nickname and avatar
 * against the BaseUserInfo cached in AccountService. If either differs, it posts the page info on
 * EventBus, copies both fields into the cache and refreshes the account service. The subscriber is
 * subscribed to the request first and then registered through addListener.
 */
package app.mine

import android.app.Application
import app.minepage.MinePageRepository
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.accountservice.AccountService
import com.velvatra.android.pt.baseuser.net.response.MinePageInfo
import com.velvatra.android.pt.commonbiz.repo.BaseUserInfo
import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.MutableLiveData

class MinePageViewModel(application: Application) : CoreViewModel(application) {
    /**
     * Holds the latest page info; null is set by onError and onFailure, and it also appears when a
     * success carries null data.
     */
    val minePageInfo: MutableLiveData<MinePageInfo?> = MutableLiveData()

    fun loadMinePage() {
        AppMethodBeat.i(6919);
        val info = MinePageRepository.getHomePage();
        val resultSubscriber: ResultSubscriber<MinePageInfo?> =
            object : ResultSubscriber<MinePageInfo?>() {
                // Reached only through the onSuccesses override below, which does not call super
                // itself, so this method makes the super.onSuccesses call.
                fun handleSuccess(minePageInfo: MinePageInfo?) {
                    AppMethodBeat.i(6909);
                    super.onSuccesses(minePageInfo)
                    this@MinePageViewModel.minePageInfo.setValue(minePageInfo)
                    val baseUserInfo = AccountService.getInstance()
                        .findService(BaseUserInfo::class.java)
                    // Only nickname and avatar are compared, so changes to other page fields never
                    // trigger the broadcast or the account refresh.
                    if (baseUserInfo.nickname != minePageInfo?.nickname
                        || baseUserInfo.avatar != minePageInfo?.avatar
                    ) {
                        // The event is posted before the cached account object is updated and
                        // refreshed.
                        EventBus.getDefault().post(minePageInfo)
                        baseUserInfo.avatar = minePageInfo?.avatar
                        baseUserInfo.nickname = minePageInfo?.nickname
                        AccountService.getInstance().refresh(baseUserInfo)
                    }
                    AppMethodBeat.o(6909);
                }

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(6912);
                    super.onError(e)
                    minePageInfo.setValue(null)
                    AppMethodBeat.o(6912);
                }

                override fun onFailure(resultCode: String?, message: String?) {
                    AppMethodBeat.i(6911);
                    super.onFailure(resultCode, message)
                    minePageInfo.setValue(null)
                    AppMethodBeat.o(6911);
                }

                override fun onSuccesses(data: MinePageInfo?) {
                    AppMethodBeat.i(6910);
                    handleSuccess(data)
                    AppMethodBeat.o(6910);
                }
            }
        info.subscribe(resultSubscriber)
        // addListener is inherited from CoreViewModel and is given the subscriber only after the
        // request has been subscribed.
        addListener(resultSubscriber)
        AppMethodBeat.o(6919);
    }
}
