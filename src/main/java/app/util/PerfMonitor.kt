/*
 * Records custom performance metrics through CalmelorMonitor. Single numeric values per Scene go
 * out through recordDuration. Lifecycle events go through reportMonitor with MonitorType.CUSTOM
 * and a START, STEP or END stage. startScene, stepScene and finishScene all funnel into
 * reportEvent, which ties the stages together by the identify object. A Scene bundles a metric
 * name with an event label, and the predefined Scenes reuse one name per flow so their events
 * group together.
 */
package app.util

import com.bx.calmelor.MonitorSubType
import com.bx.calmelor.MonitorType
import kotlinx.coroutines.launch
import logging.Logger2
import app.calmelor.CalmelorMonitor
import threading.Threads

/**
 * 自定义性能监控，配合 CalmelorMonitor使用，采用 CUSTOM 类型
 */
object PerfMonitor {

    /**
     * A compile-time false, so every logText branch here is skipped unless this constant is
     * changed.
     */
    const val DEBUG = false

    //上报指定的Value
    fun reportSceneValue(scene: Scene, value: Long) {
        CalmelorMonitor.recordDuration(scene.name, scene.event, value)
        if (DEBUG) {
            logText("scene :$scene ,  value :$value")
        }
    }

    //非UI 线程调取该函数，次数会被延迟调用，所以 value 得放在函数里实时获取
    fun reportLazyValue(scene: Scene, lazyValue: () -> Long) {
        // lazyValue is invoked inside the launched coroutine, so it is read when the coroutine
        // runs, not when the caller invokes this method.
        Threads.instance.createScope().launch {
            reportSceneValue(scene, lazyValue())
        }
    }


    //存在多个独立事件开始、跟单对的结束，根据 identify 唯一标识，而不是成双成对

    fun startScene(identify: Any?, scene: Scene) {
        reportEvent(identify, scene.name, scene.event, MonitorSubType.START)
    }

    fun stepScene(identify: Any?, scene: Scene) {
        reportEvent(identify, scene.name, scene.event, MonitorSubType.STEP)
    }

    fun finishScene(identify: Any?, scene: Scene) {
        reportEvent(identify, scene.name, scene.event, MonitorSubType.END)
    }

    /**
     * @param identifyObj 唯一标识，多个独立事件开始、跟单对的结束，通过这个标识关联该事件
     *             比如 开始会话同步，可以添加唯一标识 会话类型like，or 会话ID。目的：防止遗漏该事件结束，不同事件产生干扰。
     * @param scene 自定义所监控的场景
     * @param event 场景的事件，表示自哪个环节，例如会话同步开始 ，会话同步通道接收。 则 event分别为：开始会话同步、收到 IM 同步会话通道事件，后台同步会话回调
     * @param stage 表示周期，开始、结束、及中间步骤
     */
    fun reportEvent(
        identifyObj: Any?,
        scene: String,
        event: String,
        stage: MonitorSubType
    ) {
        // Calls with a null identifier are dropped silently, including their debug log, because
        // stages could not be matched without it.
        if (identifyObj == null) return
        CalmelorMonitor.reportMonitor(
            identifyObj, MonitorType.CUSTOM, scene, stage, event, false
        )
        if (DEBUG) {
            logText("scene :$scene ,  event :$event  ,  stepState :$stage  , identify ; $identifyObj")
        }
    }

    fun logText(text: String) {
        // The appended wall-clock milliseconds let debug lines be ordered and timed against each
        // other.
        Logger2.log("PerfMonitor", "text:${text}   ->  ${System.currentTimeMillis()}")
    }

    /**
     * des is never sent to CalmelorMonitor; it only shows up through the data-class toString in
     * reportSceneValue's debug log.
     */
    data class Scene(val name: String, val event: String, val des: String)

    val dbSize =
        Scene("hermes_db_size", "db_size", "数据库大小")
    val msgCount =
        Scene("hermes_msg_count", "message_count", "消息条数")

    /* -------------------------------last 接收消息场景------------------------------------------------ */
    val receiveMessage =
        Scene("hermes_scene_receive_message", "receiveMessage", "通道收到消息")//所属场景；事件
    /**
     * Shares receiveMessage's name, so receive, handle and notify report as events of one scene.
     */
    val handleMessage =
        Scene("hermes_scene_receive_message", "handleMessage", "SDK准备处理消息")//所属场景；事件
    val notifyMessage =
        Scene("hermes_scene_receive_message", "notifyMessage", "SDK处理完回调给业务层")//所属场景；事件

    /* -------------------------------last 消息发送场景------------------------------------------------ */
    val startSend = Scene("hermes_scene_send_message", "startSend", "开始发消息")
    /**
     * Like the other send-flow Scenes, only the event label differs, so one identifier can span
     * the START to END stages.
     */
    val channelSend = Scene("hermes_scene_send_message", "channelSend", "通道发消息")
    val channelSendCompleted = Scene("hermes_scene_send_message", "channelSendCompleted", "通道发消息成功")


    /* -------------------------------last 同步会话场景------------------------------------------------ */
    val willSync = Scene("hermes_scene_sync_session", "willSync", "准备同步会话")
    val channelStartSync =
        Scene("hermes_scene_sync_session", "channelStartSync", "发送会话同步指令")
    val channelRecSync = Scene("hermes_scene_sync_session", "channelRecSync", "收到会话消息")
    val finishSync = Scene("hermes_scene_sync_session", "finishSync", "处理完通道消息，回调给业务")
}
