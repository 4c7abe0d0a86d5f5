/*
 * Loads the about-page config from UserRepository and keeps it in configLiveData. The getters read
 * that stored value and fall back to string resources when a field is missing. Call loadConfig
 * first; until its success callback runs, getConfigItems returns null and the two text getters
 * return the resource defaults.
 */
package app.user.viewmodel

import android.app.Application
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.user.net.response.AboutPtConfig
import com.velvatra.android.pt.user.net.response.AboutPtConfigItem
import androidx.lifecycle.MutableLiveData
import res.R
import resource.AppResources
import user.UserRepository

class AboutViewModel(application: Application) : CoreViewModel(application) {

    init {
        AppMethodBeat.i(8547)
        AppMethodBeat.o(8547)
    }

    val configLiveData = MutableLiveData<AboutPtConfig>()

    fun getConfigItems(): List<AboutPtConfigItem>? {
        AppMethodBeat.i(8546)
        val toReturn = configLiveData.value?.itemList
        AppMethodBeat.o(8546)
        return toReturn
    }

    /**
     * Null or blank config text, such as an empty customerTelDesc, is replaced by the resource
     * string, so the !! below applies only after the fallback has had its chance.
     */
    fun getCustomerTelDescText(): String {
        AppMethodBeat.i(8545)
        var customText = configLiveData.value?.customerTelDesc
        if (customText.isNullOrBlank()) {
            customText = AppResources.getString(R.string.pt_user_service_tip)
        }
        AppMethodBeat.o(8545)
        return customText!!
    }

    fun getCustomerTelText(): String {
        AppMethodBeat.i(8543)
        var customText = configLiveData.value?.customerTel
        if (customText.isNullOrBlank()) {
            customText = AppResources.getString(R.string.pt_user_service_num)
        }
        AppMethodBeat.o(8543)
        return customText!!
    }

    fun loadConfig() {
        AppMethodBeat.i(8542)
        val observable = UserRepository.getAboutUs()
        val subscriber: ResultSubscriber<AboutPtConfig> =
                object : ResultSubscriber<AboutPtConfig>() {
                    override fun onSuccesses(model: AboutPtConfig?) {
                        AppMethodBeat.i(8538)
                        super.onSuccesses(model)
                        // A null model from a successful call is stored too, which sends the
                        // getters back to their defaults.
                        configLiveData.value = model
                        AppMethodBeat.o(8538)
                    }
                }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(8542)
    }

}
