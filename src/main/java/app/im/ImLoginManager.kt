/*
 * Reports the IM connection state and reacts to disconnects as one process-wide object.
 * getStatusCode reads the NetEase NIM client status on every call and maps it through
 * ConvertUtils, keeping no cached copy, while disconnect looks up the auto-login service through
 * ARouter each time.
 */
package app.im

import com.alibaba.android.arouter.launcher.ARouter
import com.netease.nimlib.sdk.NIMClient
import com.velvatra.imservice.AutoLoginService
import com.velvatra.imservice.constant.StatusCodeEnum
import com.velvatra.imservice.sdk.IMObserver
import app.im.api.ImStatusListener
import app.log.Logger2
import app.util.ConvertUtils
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object ImLoginManager : ImStatusListener {
    /**
     * Keeps status observers in a CopyOnWriteArrayList, so they can be iterated while observers
     * are added or removed.
     */
    class StatusObservers {
        val observers = CopyOnWriteArrayList<IMObserver<StatusCodeEnum>>()
    }

    /**
     * 观察Im状态的相关thing
     */
    private val impl = ConcurrentHashMap<String, StatusObservers>()
    private val statusObservers = StatusObservers()
    private val operatorInIMStatusMap :MutableSet<Int> = HashSet()

    override fun getStatusCode(): StatusCodeEnum {
        return ConvertUtils.convertNimStatus(NIMClient.getStatus())
    }

    override fun disconnect() {
        // This does not close any connection; if no AutoLoginService is registered with ARouter,
        // navigation yields null and only a debug log is written.
        val autoLoginService : AutoLoginService? = ARouter.getInstance().navigation(AutoLoginService::class.java)
        if (autoLoginService != null) {
            autoLoginService.autoLogin()
        }else{
            Logger2.d("AutoLoginService no impl")
        }
    }

}
