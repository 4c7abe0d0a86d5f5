/*
 * Lifecycle observer attached to MainActivity that runs the home screen's startup side work and
 * receives push schemes. On ON_CREATE it starts loading the emoji list, registers with PushClient,
 * reports the end of the "Jump_Duration" monitor and queues a one-shot idle task. ON_RESUME and
 * ON_PAUSE are forwarded to MobclickAgent, and ON_DESTROY detaches the observer from the
 * lifecycle. Emoji data goes from ChatRepository into DalvaVik's map, then to the emoji service,
 * and is persisted to storage when the list is not empty.
 */
package com.velvatra.android.pt.container.home

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import android.os.MessageQueue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.DeviceUtils
import app.api.ChatRepository
import app.push2.PushUtils
import app.push2.XposedDetector
import app.calmelor.CalmelorMonitor
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.MonitorSubType
import com.bx.calmelor.MonitorType
import com.umeng.analytics.MobclickAgent
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basechatroom.service.IEmojiService
import com.velvatra.android.pt.container.model.EmojiListBean
import com.velvatra.environment.EnvironmentService
import push.PushListener
import dalvavik.DalvaVik
import push.PushClient
import storage.StorageManager

class MainActivityLifecycleDelegate : LifecycleObserver, PushListener {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate(owner: LifecycleOwner?) {
        loadEmojiList()
        PushClient.getInstance().register(this)
        CalmelorMonitor.reportMonitor(
            EnvironmentService.getInstance().context,
            MonitorType.CUSTOM,
            "Jump_Duration",
            MonitorSubType.END,
            "Jump_Main_onCrate()",
            false
        )
        // Defers ABI reporting, the detector check and the monitor upload until the message queue
        // has nothing else to run.
        registerIdleHandler()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume(owner: LifecycleOwner?) {
        if (owner is Activity) {
            MobclickAgent.onResume(owner)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause(owner: LifecycleOwner?) {
        if (owner is Activity) {
            MobclickAgent.onPause(owner)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy(owner: LifecycleOwner?) {
        // Removing itself here means the lifecycle no longer holds the delegate once the owner is
        // destroyed.
        owner?.lifecycle?.removeObserver(this)
    }

    /**
     * The scheme, which may be null, is passed on with the application context rather than an
     * activity.
     */
    override fun handlePushScheme(value: String?) {
        PushUtils.handlePush(EnvironmentService.getInstance().context, value)
    }

    /**
     * 初始化表情
     */
    @SuppressLint("CheckResult")
    private fun initEmojiService(zipVersion: String, zipPath: String) {
        // The as? cast gives null when the route is missing or the result has another type, and
        // the init call below is then skipped.
        val emojiService =
            ARouter.getInstance().build("/chatRoom/PtChatRoomEmojiService")
                .navigation() as? IEmojiService
        //表情
        emojiService?.getTextSpanner()?.init(zipVersion, zipPath)
    }

    /**
     * 初始化表情
     */
    @SuppressLint("CheckResult")
    private fun loadEmojiList() {
        val chatRepository = ChatRepository.instance
        // Only the success callback is overridden here; failures fall to ResultSubscriber's own
        // handling.
        chatRepository.getEmojiList().subscribe(object : ResultSubscriber<EmojiListBean>() {
            override fun onSuccesses(emojiListBean: EmojiListBean?) {
                super.onSuccesses(emojiListBean)
                // Each entry is stored in DalvaVik under its emojiId with its icon.
                emojiListBean?.emojiList?.forEach {
                    DalvaVik.putEmoji(it.emojiId, it.icon)
                }
                // Runs on every success callback, including one with a null bean, using the elvis
                // fallbacks for missing fields.
                initEmojiService(emojiListBean?.zipVersion ?: "", emojiListBean?.zipPath ?: "")
                // The map is saved only when at least one emoji arrived, so an empty or null list
                // leaves the stored value as it was.
                if (!emojiListBean?.emojiList.isNullOrEmpty()) {
                    StorageManager.getInstance()
                        .getStorage(1, "BxBase")
                        .put("emoji_key", DalvaVik.getEmojiMap())
                }
            }
        })
    }

    private fun registerIdleHandler() {
        // Looper.myQueue() is the queue of the calling thread, which is the thread that dispatched
        // ON_CREATE.
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                DeviceUtils.reportAbi(EnvironmentService.getInstance().context)
                XposedDetector.check()
                CalmelorMonitor.upload()
                // Returning false removes the handler after its first run, so the three tasks run
                // once per registration.
                return false
            }
        })
    }
}
