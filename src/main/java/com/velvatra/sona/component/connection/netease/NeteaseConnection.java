/*
 * Base for NIM connections: it tracks the IM account's login status and checks, filters and
 * dispatches messages for one room. start() and stop() register and unregister the account status
 * observer around the subclass's own observers. The connected flag turns status changes into
 * matched CONNECT_DISCONNECT and CONNECT_RECONNECT messages. belongsToSession() picks the incoming
 * messages that match the current NETEASE room and session type, and getDispatcher() builds a
 * ChatRoomMessageDispatcher for the account's room. sendMessage() only runs the server-side send
 * check.
 */
package com.velvatra.sona.component.connection.netease;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.elralix.net.exception.ApiException;
import com.velvatra.sona.component.ComponentMessage;
import com.velvatra.sona.component.connection.IConnection;
import com.velvatra.sona.component.connection.MessageDispatcher;
import com.velvatra.sona.data.ConnectSupplierEnum;
import com.velvatra.sona.report.SonaReportEvent;

import et.e_2;

import bridge.MessageBridge;

import app.chatroom2.ChatRoomMessageDispatcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import report.ReportManager;

import app.user.AccountInfo;

import userdata.RoomDriver;

import presenter.base.ApiCallbackObserver;

import presenter.base.ApiRequests;

import log.NumberParseKt;

import callback.ActionCallback;

/**
 * 云信类型连接器的基类，监听IM账号登录状态
 */
public abstract class NeteaseConnection extends IConnection implements MessageBridge<IMMessage> {

    public NeteaseConnection(RoomDriver driver) {
        super(driver);
    }

    public ht.a disposables = new ht.a();

    /**
     * Starts true, so the first LOGINED status does not count as a reconnect. It is cleared only
     * when a disconnect is dispatched.
     */
    public boolean connected = true;

    public Observer<StatusCode> statusObserver = this::onImStatusChanged;


    /**
     * Example sequence when ready: NET_BROKEN sets connected to false and dispatches
     * CONNECT_DISCONNECT, and a later LOGINED dispatches CONNECT_RECONNECT and sets it back to
     * true. If the connection is not ready at disconnect time, connected stays true and the later
     * login dispatches nothing. Statuses for which wontAutoLogin() is true skip this pair and,
     * when ready, dispatch CONNECT_ERROR with the status value.
     */
    private void onImStatusChanged(StatusCode code) {
        if (code == StatusCode.LOGINED) {
            if (isReady() && !connected) {
                dispatch(ComponentMessage.CONNECT_RECONNECT, null);
            }
            connected = true;
            SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
            builder.code(21004);
            builder.desc("云信重连成功");
            builder.type(3);
            SonaReportEvent sonaReportEvent = builder.build();
            ReportManager.Companion.report(sonaReportEvent);
        } else if (!code.wontAutoLogin()) {
            if (isReady() && connected) {
                connected = false;
                dispatch(ComponentMessage.CONNECT_DISCONNECT, null);
            }
            String errType = "";
            String errMessage = "";
            // Only NET_BROKEN gets an error type and message; other disconnect statuses are
            // reported with empty strings.
            if (code.getValue() == StatusCode.NET_BROKEN.getValue()) {
                errType = "ROOM_EXCEPTION_CONNECT";
                errMessage = "云信断连";
            }


            SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
            builder.code(-21004);
            builder.sdkCode(code.getValue());
            builder.desc("云信断开");
            builder.errorType(errType);
            builder.errorMessage(errMessage);
            builder.sdkName("NIM");
            builder.type(23);
            SonaReportEvent sonaReportEvent = builder.build();
            ReportManager.Companion.report(sonaReportEvent);
        } else {
            if (isReady()) {
                dispatch(ComponentMessage.CONNECT_ERROR, code.getValue());
            }
        }
    }

    @Override
    public boolean belongsToSession(IMMessage message) {
        if (message == null) {
            return false;
        }

        // A message matches only if three things hold: the NETEASE IM room id is non-empty, it
        // equals the message's session id, and the SDK session type agrees with getSessionType().
        // Any other session type falls through to false.
        String roomId = getImRoomId(ConnectSupplierEnum.NETEASE.getValue());
        if (!TextUtils.isEmpty(roomId) && TextUtils.equals(roomId, message.getSessionId())) {
            switch (getSessionType()) {
                case CHATROOM:
                    return message.getSessionType() == com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.ChatRoom;
                case TEAM:
                    return message.getSessionType() == com.netease.nimlib.sdk.msg.constant.SessionTypeEnum.Team;
            }
        }
        return false;
    }


    /**
     * 消息发送前的判断
     */
    public void checkBeforeSend(@NotNull String imRoomId, ActionCallback callback) {
        // The callback, when non-null, gets one outcome, and then dispose() is called. True gives
        // onSuccess and false gives onFailure(50012, "发送失败"). An ApiException gives its code
        // parsed to int with 50012 as the default, and any other error gives 50012.
        e_2<Boolean> rsObservable = ApiRequests.checkCanSend(imRoomId);
        ApiCallbackObserver<Boolean> observer = new ApiCallbackObserver<Boolean>() {
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    if (e instanceof ApiException) {
                        callback.onFailure(NumberParseKt.parseIntOrDefault(((ApiException) e).getCode(), 50012), e.getMessage());
                    } else {
                        callback.onFailure(50012, e == null ? "服务器错误" : e.getMessage());
                    }
                }
                dispose();
            }

            @Override
            public void onSuccess(Boolean check) {
                if (check) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(50012, "发送失败");
                    }
                }
                dispose();
            }
        };
        rsObservable.N(observer);
        disposables.b((ht.b) observer);
    }


    @Override
    public void stop() {
        super.stop();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        disposables.d();
    }

    @Override
    public void start() {
        super.start();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
    }

    @Override
    public MessageDispatcher getDispatcher() {
        // Uses AccountInfo.roomId rather than the IM room id. With no account or an empty room id
        // there is no dispatcher. The connection passes itself as two of the arguments.
        AccountInfo accountInfo = acquire(AccountInfo.class);
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.roomId)) {
            return null;
        }
        return new ChatRoomMessageDispatcher(accountInfo.roomId, this, this, getHandlerThread());
    }

    @Override
    public void sendMessage(@NotNull String roomId, boolean isRankRoom, @Nullable ActionCallback callback) {
        // The callback receives the result of the server-side check for this room.
        checkBeforeSend(roomId, callback);
    }

    @Override
    public void notifyImType(@NotNull String imType) {}

    @Override
    public void hotSwitchMain(@NotNull String imType) {}

}
