/*
 * Holds the current offline-package configuration and hands out one OfflineResolver per item key
 * and version, so repeated requests for the same package share one task. The configuration arrives
 * from a one-time fetch after the first resumed activity with a logged-in account, or from pushes
 * that merge or remove items. Each of these paths starts tasks for valid items flagged warmUp.
 * Callers find an item by key, get its resolver through getTask, attach a PreloadCallback and
 * start it. The tasks map is guarded by the synchronized getTask, while offlineJson is a volatile
 * reference that is replaced or edited in place.
 */
package app.preload

import android.app.Activity
import android.app.Application
import androidx.annotation.MainThread
import com.google.gson.Gson
import com.elralix.net.ApiServiceManager
import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.NetSubscriber
import com.elralix.net.response.ResponseFunc
import com.velvatra.accountservice.AccountService
import com.velvatra.android.h5container.preload.data.H5OfflineJson
import com.velvatra.android.h5container.preload.data.OfflineItem
import com.velvatra.environment.EnvironmentService
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET

class OfflinePreloader {

    /**
     * Volatile so that a config set by updateConfig on an IO thread is seen by main-thread callers
     * of preload and findItem.
     */
    @Volatile
    private var offlineJson: H5OfflineJson? = null
    private val gson by lazy { Gson() }
    /**
     * Resolvers keyed by buildCacheKey; nothing in this class removes entries, so a resolver
     * outlives its item being removed from the config.
     */
    private val tasks = mutableMapOf<String, OfflineResolver>()



    companion object {
        fun getInstance(): OfflinePreloader {
            return instance
        }

        // Taken once from InstanceHolder, so every getInstance call returns the same
        // OfflinePreloader.
        private val instance = InstanceHolder.get()
    }


    /**
     * 拉取最新的的配置文件，并更新配置
     */
    fun registerResumeListener() {
        val env = EnvironmentService.getInstance()
        (env.context.applicationContext as Application).registerActivityLifecycleCallbacks(object :
            ActivityCallbackAdapter() {
            override fun onActivityResumed(activity: Activity) {
                val accountService = AccountService.getInstance()
                // Returning before unregistering keeps the listener attached, so the fetch waits
                // for the first resume while logged in and then runs only once per registration.
                if (!accountService.isLogin) return
                (EnvironmentService.getInstance().context.applicationContext as Application).unregisterActivityLifecycleCallbacks(
                    this
                )
                try {
                    // Subscription and delivery both use the IO scheduler, so updateConfig runs
                    // off the main thread.
                    ApiServiceManager.getInstance().obtainService(ConfigApi::class.java)
                        .config()
                        .map(ResponseFunc())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(object : NetSubscriber<H5OfflineJson?>() {
                            override fun onSuccess(t: H5OfflineJson?) {
                                super.onSuccess(t)
                                // A null result still reaches updateConfig, which then keeps the
                                // current config and re-syncs its items.
                                updateConfig(t)
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                            }
                        })
                } catch (e: Exception) {
                }
            }
        })
    }

    private object InstanceHolder {
        private val sharedInstance = OfflinePreloader()
        fun get() = sharedInstance
    }

    fun removeItems(list: List<OfflineItem>?) {
        if (offlineJson?.list.isNullOrEmpty() || list.isNullOrEmpty()) return
        // Keeps the current items whose key is absent from the given list: current keys a, b, c
        // minus [b] leaves a, c. The list is replaced, not edited.
        val datas = mutableListOf<OfflineItem>()
        offlineJson?.list?.forEach { item ->
            if (list.none { it.key == item.key }) {
                datas.add(item)
            }
        }

        offlineJson?.list = datas
    }

    /**
     * Key and version are joined with no separator: key "a" and version 12 give "a12".
     */
    fun buildCacheKey(data: OfflineItem): String {
        return "${data.key}${data.version}"
    }

    /**
     * Returns the first item with this key for which getTask gives a resolver, which means the
     * item is valid. As a side effect, that resolver is created and cached.
     */
    fun findItem(key: String): OfflineItem? {
        offlineJson?.list?.forEach {
            if (it.key == key) {
                val task = getTask(it)
                if (task != null) return it
            }
        }
        return null
    }


    /**
     * Synchronized so that calls from the IO thread and the main thread create at most one
     * resolver per cache key. Invalid items get null and no map entry.
     */
    @Synchronized
    fun getTask(data: OfflineItem): OfflineResolver? {
        if (!data.isValid()) return null
        val key = buildCacheKey(data)
        var resolver = tasks[key]
        if (resolver == null) {
            resolver = OfflineResolver(data)
            tasks[key] = resolver
        }
        return resolver
    }

    @MainThread
    fun preload(key: String, callback: PreloadCallback) {
        // findItem has already created the resolver, so getTask below returns the cached one.
        val data = findItem(key)
        if (data == null) {
            callback.onFail()
            return
        }
        val task = getTask(data)
        if (task == null) {
            callback.onFail()
        } else {
            // The callback is added before start so that it is in place when the task reports.
            task.addCallback(callback)
            task.start()
        }
    }

    @MainThread
    fun removeCallback(key: String, callback: PreloadCallback) {
        // The lookup may create a resolver even when only a callback is being removed; an unknown
        // key does nothing.
        val data = findItem(key)
        val task = data?.let { getTask(it) }
        task?.removeCallback(callback)
    }

    fun updateConfig(newConfig: H5OfflineJson?) {
        // Only a non-null config that is not equal to the current one replaces it; the item loop
        // below runs in either case.
        if (newConfig != offlineJson && newConfig != null) {
            offlineJson = newConfig
        }
        offlineJson?.list?.forEach { item ->
            if (item.isValid()) {
                val task = getTask(item)
                // Every valid item's resolver is asked to clear its old cache, and warmUp items
                // start downloading at once.
                task?.clearOldCache() //更新同步配置
                if (item.warmUp == true) {
                    task?.start() //更新完开始下载
                }
            }
        }
    }

    fun mergeItems(list: List<OfflineItem>?) {
        // Merging needs an existing config, so a push that arrives before the first fetch is
        // dropped.
        if (offlineJson == null || list == null || list.isEmpty()) return
        if (offlineJson?.list == null) {
            offlineJson?.list = list.toMutableList()
        } else {
            list.forEach {
                // A matching key is updated in place with the pushed fields, and an unmatched item
                // is appended. A changed version makes buildCacheKey point the item to a different
                // resolver.
                val item = offlineJson?.list?.firstOrNull { item ->
                    item.key == it.key
                }
                if (item != null) {
                    item.md5 = it.md5
                    item.downloadUrl = it.downloadUrl
                    item.downloadUrl2 = it.downloadUrl2
                    item.desc = it.desc
                    item.warmUp = it.warmUp
                    item.version = it.version
                } else {
                    offlineJson?.list?.add(it)
                }
            }
        }
        // Only the pushed items are considered for warm-up; their key and version match the merged
        // entries.
        list.forEach { item ->
            if (item.isValid()) {
                if (item.warmUp == true) {
                    getTask(item)?.start()
                }
            }
        }
    }

    /**
     * Endpoint for the configuration fetch made in registerResumeListener.
     */
    @Host("https://api.service.example")
    interface ConfigApi {
        @GET("sys/h5/query/offline/records")
        fun config(): Flowable<ResponseResult<H5OfflineJson?>?>
    }
}
