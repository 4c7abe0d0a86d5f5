/*
 * A view model that maps string tags to MutableLiveData, so repeated lookups with the same tag
 * share one instance. The map is created only on first access.
 */
package chat.viewmodel

import android.app.Application
import android.text.TextUtils
import app.viewmodel2.CoreViewModel
import androidx.lifecycle.MutableLiveData

/**
 *存取LiveData的类
 */
open class LiveDataStore(application: Application) : CoreViewModel(application) {
    private val lazyTagMap: Lazy<HashMap<String, MutableLiveData<*>>> = lazy { hashMapOf() }
    val tagMap: HashMap<String, MutableLiveData<*>>
        get() = lazyTagMap.value


    /**
     * An empty tag returns null. Otherwise it returns the stored entry, or creates one and stores
     * it under the tag. The cast is unchecked, so T is not checked against what was stored.
     */
    fun <T> getOrCreateLiveData(tag: String): MutableLiveData<T>? {
        if (TextUtils.isEmpty(tag)) {
            return null
        }
        var result = tagMap[tag] as MutableLiveData<T>?
        if (result == null) {
            val mutableLiveData = createMutableLiveData<T>()
            tagMap[tag] = mutableLiveData
            result = mutableLiveData
        }
        return result
    }

}
