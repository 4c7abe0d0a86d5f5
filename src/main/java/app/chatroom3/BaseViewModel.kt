/*
 * Keeps a registry of MutableLiveData per view model, keyed by string tag, so repeated requests
 * for one tag share a single LiveData instance. getOrCreateLiveData fills the map on demand
 * through getLiveDataMap.
 */
package app.chatroom3

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat

@SuppressLint("StaticFieldLeak")
open class BaseViewModel(application: Application) : CoreViewModel(application) {

    /**
     * The map is built lazily, so a view model that never asks for tagged LiveData allocates no
     * map.
     */
    private val lazyMap = lazy { HashMap<String, MutableLiveData<*>>() }

    fun getLiveDataMap(): HashMap<String, MutableLiveData<*>> {
        AppMethodBeat.i(19957);
        val value = lazyMap.value
        AppMethodBeat.o(19957);
        return value
    }

    /**
     * 如果[tag]已经存在已经创建的[MutableLiveData]，则返回，否则新创建
     * 如果[tag]为空字符串，则返回`null`
     *
     * @return 根据特定tag返回[MutableLiveData]；如果tag为空字符串返回`null`
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getOrCreateLiveData(tag: String): MutableLiveData<T>? {
        AppMethodBeat.i(19958);
        if (TextUtils.isEmpty(tag)) {
            AppMethodBeat.o(19958);
            return null
        }
        // The cast is unchecked, so each tag must be used with one type T; a mismatch shows up
        // only when a value is read.
        return getLiveDataMap().getOrPut(tag) { newLiveData<T>() }.let {
            it as MutableLiveData<T>
        }.also {
            AppMethodBeat.o(19958);
        }
    }
}
