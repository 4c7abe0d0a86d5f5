/*
 * Routes connection events from the room driver to a bound listener. Received IM messages are
 * wrapped as a MessageEntity by their group and forwarded only when the driver has an IM
 * component. Disconnect, reconnect and error events go straight to the listener. Two item kinds
 * carry JSON content that, posted through the driver, either switch the IM channel after updating
 * the account's send type, or reconnect it for the matching user; each is followed by a report
 * event. Init success and failure resolve and remove a pending CallbackForwarder held on the
 * driver.
 */
package app.room.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.sona.component.ComponentMessage;
import com.velvatra.sona.component.connection.MessageGroupEnum;
import com.velvatra.sona.component.connection.MessageItemEnum;
import com.velvatra.sona.driver.ComponentType;
import com.velvatra.sona.plugin.entity.MessageEntity;
import com.velvatra.sona.plugin.entity.PluginEnum;
import com.velvatra.sona.report.SonaReportEvent;

import app.room.MessageSender;
import app.room.RoomController;
import app.user.AccountInfo;
import app.user.UserData;
import bean.ParamsBean;
import callback.CallbackForwarder;
import component.ComponentBinder;
import component.ComponentListener;
import connect.IConnectPlugin;
import app.parentset.ConnectionMessage;
import report.ReportManager;
import userdata.RoomDriver;

/**
 * 消息转发组件
 *
 */
public class ConnectPlugin extends PluginBase implements IConnectPlugin, ComponentListener, MessageSender {

    /**
     * Set by bind or setListener and cleared by release. Every forwarding method checks it for
     * null, so events that arrive before binding or after release are dropped.
     */
    public ComponentListener listener;

    /**
     * Supplies the components, shared data (acquire, remove, observe), the connection and post
     * used throughout.
     */
    public RoomDriver host;

    public ConnectPlugin(RoomDriver roomDriver) {
        AppMethodBeat.i(1211);
        host = roomDriver;
        // Passes this plugin in two roles to a new RoomController; the controller is not kept in a
        // field here.
        new RoomController(roomDriver, this, this);
        AppMethodBeat.o(1211);
    }

    /**
     * 转发消息
     */
    @Override
    public void forwardMessage(MessageEntity message) {
        AppMethodBeat.i(1216);
        // Messages are dropped when the driver has no IM component, even if a listener is bound.
        boolean hasIm = host.hasComponent(ComponentType.IM);
        if (hasIm && listener != null) {
            listener.forwardMessage(message);
        }
        AppMethodBeat.o(1216);
    }

    /**
     * 连接断开
     */
    @Override
    public void onDisconnect() {
        AppMethodBeat.i(1217);
        if (listener != null)
            listener.onDisconnect();
        AppMethodBeat.o(1217);
    }

    /**
     * 连接重新
     */
    @Override
    public void onReconnect() {
        AppMethodBeat.i(1218);
        if (listener != null)
            listener.onReconnect();
        AppMethodBeat.o(1218);
    }

    @Override
    public void onError(int errorCode) {
        AppMethodBeat.i(1219);
        if (listener != null)
            listener.onError(errorCode);
        AppMethodBeat.o(1219);
    }

    @Override
    public PluginEnum getPluginType() {
        return PluginEnum.CONNECT;
    }

    @Override
    public void release() {
        AppMethodBeat.i(1222);
        super.release();
        // Drops the ParamsBean held on the driver after the base release has run.
        host.remove(ParamsBean.class);
        listener = null;
        AppMethodBeat.o(1222);
    }

    public void setListener(ComponentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMessage(ComponentMessage message, Object data) {
        AppMethodBeat.i(1220);
        switch (message) {
            case CONNECT_REV_MESSAGE:
                // Any other payload type falls through to the break without being forwarded.
                if (data instanceof ConnectionMessage) { //收到IM消息
                    ConnectionMessage connectionMessage = (ConnectionMessage) data;
                    MessageGroupEnum groupEnum = connectionMessage.getGroup();
                    MessageItemEnum itemEnum = connectionMessage.getItem();
                    String params = connectionMessage.getContent();
                    // Groups other than these three forward nothing, but they still reach the item
                    // checks below.
                    switch (groupEnum) {
                        case BASIC:
                            // For BASIC messages, the type comes from the item's value through
                            // Role.a.
                            forwardMessage(new MessageEntity(MessageEntity.MessageType.Role.a(itemEnum.getValue()), params));
                            break;
                        case CUSTOM:
                            forwardMessage(new MessageEntity(MessageEntity.MessageType.CUSTOM, params));
                            break;
                        case COMMAND:
                            forwardMessage(new MessageEntity(MessageEntity.MessageType.COMMAND, params));
                            break;
                    }
                    // The message has already been forwarded; hot-switch handling runs in addition
                    // to that.
                    if (itemEnum == MessageItemEnum.IM_HOT_SWITCH) {
                        // Empty content returns before parsing, so no report event is sent.
                        if (TextUtils.isEmpty(params)) {
                            AppMethodBeat.o(1220);
                            return;
                        }
                        // Parse errors are printed and swallowed. The post is then skipped, but
                        // the report below is still sent with the raw content.
                        try {

                            JSONObject jsonObject = JSON.parseObject(params);
                            String imType = jsonObject.getString("imType");
                            int imSendType = jsonObject.getIntValue("imSendType");
                            // Defers the switch through host.post, using the imType and imSendType
                            // captured at parse time.
                            host.post(() -> {
                                applyImSwitch(imSendType, imType);
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Reports event 32005 with the raw content. The break then skips the
                        // reconnect check for this message.
                        SonaReportEvent.a builder = new SonaReportEvent.a();
                        builder.b(32005);
                        builder.c(params);
                        builder.h(3);
                        SonaReportEvent reportEvent = builder.a();
                        ReportManager.instance.report(reportEvent);
                        break;
                    }
                    // Follows the same steps as the hot switch: an empty check, a posted
                    // reconnect, then event 32006.
                    if (itemEnum == MessageItemEnum.IM_CHANNEL_RECONNECT) {
                        if (TextUtils.isEmpty(params)) {
                            AppMethodBeat.o(1220);
                            return;
                        }
                        try {
                            JSONObject jsonObject = JSON.parseObject(params);
                            String imType = jsonObject.getString("imType");
                            String uid = jsonObject.getString("uid");
                            host.post(() -> {
                                applyReconnect(uid, imType);
                            });
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        SonaReportEvent.a builder = new SonaReportEvent.a();
                        builder.b(32006);
                        builder.c(params);
                        builder.h(3);
                        SonaReportEvent reportEvent = builder.a();
                        ReportManager.instance.report(reportEvent);
                    }
                }
                break;
            case CONNECT_DISCONNECT:
                onDisconnect();
                break;
            case CONNECT_RECONNECT:
                onReconnect();
                break;
            case CONNECT_ERROR:
                // Here data must be a non-null Integer, because it is unboxed for onError.
                Integer errorCode = (Integer) data;
                onError(errorCode);
                break;
            case CONNECT_INIT_SUCCESS: {
                //im切换 初始化完成
                host.dispatchMessage(ComponentMessage.IM_CHANGE_END, null);
                // The forwarder is one-shot: it is invoked, then removed, so a later init event
                // finds none.
                CallbackForwarder callbackForwarder = host.acquire(CallbackForwarder.class);
                if (callbackForwarder != null) {
                    callbackForwarder.onSuccess();
                    host.remove(CallbackForwarder.class);
                }
            }
            break;
            case CONNECT_INIT_FAIL: {
                //im切换失败
                CallbackForwarder callbackForwarder = host.acquire(CallbackForwarder.class);
                if (callbackForwarder != null) {
                    // Failure uses code 50018, with data as the message; data must be a String or
                    // null.
                    callbackForwarder.onError(50018, (String) data);
                    host.remove(CallbackForwarder.class);
                }
                break;
            }
        }
        AppMethodBeat.o(1220);
    }

    /**
     * 热切换 启用新的im通道
     */
    private void applyImSwitch(int imSendType, String imType) {
        AppMethodBeat.i(1226);
        // Without a connection, neither the send type nor the channel changes.
        if (host.getConnection() != null) {
            // The observed AccountInfo gets the new send type first; only then is the channel
            // switched.
            host.observe(AccountInfo.class)
                    .update(new ImSwitchAction(imSendType));
            host.getConnection().switchChannel(imType);
        }
        AppMethodBeat.o(1226);
    }

    /**
     * Mutates and returns the same instance. A null account or a null imConfig is returned
     * unchanged. ImSwitchAction applies it as an update.
     */
    public static AccountInfo setImSendType(int imSendType, AccountInfo accountInfo){
        AppMethodBeat.i(1227);
        if (accountInfo != null && accountInfo.imConfig != null) {
            accountInfo.imConfig.setImSendType(imSendType);
        }
        AppMethodBeat.o(1227);
        return accountInfo;
    }

    /**
     * 同一用户时 重连im通道
     */
    private void applyReconnect(String uid, String imType) {
        AppMethodBeat.i(1225);
        UserData userData = host.acquire(UserData.class);
        // TextUtils.equals treats two nulls as equal, so a missing uid in the JSON matches a user
        // whose uid is null.
        boolean sameUid = userData != null && TextUtils.equals(userData.getUid(), uid);
        if (sameUid && host.getConnection() != null) {
            host.getConnection().reconnect(imType);
        }
        AppMethodBeat.o(1225);
    }

    @Override
    public void bind(ComponentBinder component) {
        AppMethodBeat.i(1224);
        // The binder must also implement ComponentListener, or this cast throws
        // ClassCastException.
        setListener((ComponentListener) component);
        AppMethodBeat.o(1224);
    }
}
