/*
 * Joins a chat room through the NIM SDK and turns its events into component messages. start() runs
 * the base start and registers three chat room observers. It then checks the account and the room
 * id, builds EnterChatRoomData from user and account data, and enters the room; the enter
 * callbacks report the result and dispatch init success or failure. Incoming messages go to the
 * dispatcher, kick-outs become USER_KICK, and room status changes become CONNECT_ERROR or reports.
 * stop() undoes start() in the same shape, and notifyImType() restarts by calling stop() then
 * start().
 */
package com.velvatra.sona.component.connection.netease;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velvatra.imservice.IMService;
import com.velvatra.imservice.constant.StatusCodeEnum;
import com.velvatra.sona.component.ComponentMessage;
import com.velvatra.sona.data.ConnectSupplierEnum;
import com.velvatra.sona.report.SonaReportEvent;

import java.util.ArrayList;
import java.util.List;

import app.user.AccountInfo;

import org.jetbrains.annotations.NotNull;

import userdata.RoomDriver;

import bean.ParamsBean;

import report.ReportManager;

import kick.UserKickInfo;

import app.user.UserData;

/**
 * 聊天室连接组件
 * <p>
 * 包括IM账号的登录
 */
public class ChatRoomNeteaseConnection extends NeteaseConnection {

    public ChatRoomNeteaseConnection(RoomDriver driver) {
        super(driver);
    }

    /**
     * The observers are kept in fields so that start() registers, and stop() unregisters, the same
     * instances.
     */
    public Observer<List<ChatRoomMessage>> messageObserver = this::onMessagesReceived;

    public Observer<ChatRoomStatusChangeData> statusObserver2 = this::onRoomStatusChanged;

    public Observer<ChatRoomKickOutEvent> kickOutObserver = this::onKickOut;

    /**
     * 监听房间在线状态
     */
    private void onRoomStatusChanged(ChatRoomStatusChangeData data) {
        // Only two statuses are acted on. UNLOGIN is handled just for the current NETEASE IM room
        // and just for the listed enter error codes: it dispatches CONNECT_ERROR with the code
        // when ready, and it always reports. NET_BROKEN is only reported, with no room id check
        // and no dispatch. Every other status is ignored.
        StatusCode code = data.status;
        if (code == StatusCode.UNLOGIN) {
            // With no IM room id there is nothing to compare against, so the event is dropped.
            if (TextUtils.isEmpty(getImRoomId(ConnectSupplierEnum.NETEASE.getValue()))) {
                return;
            }
            if (TextUtils.equals(data.roomId, getImRoomId(ConnectSupplierEnum.NETEASE.getValue()))) {
                // The code is read from the SDK for the room that went offline. For example, 13002
                // dispatches CONNECT_ERROR(13002) and reports "云信聊天室出错code = 13002", while a code
                // outside the list leads to nothing.
                int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(data.roomId);
                if (errorCode == 414 || errorCode == 403 || errorCode == 503
                        || errorCode == 13001 || errorCode == 13002 || errorCode == 13003) {
                    if (isReady()) {
                        dispatch(ComponentMessage.CONNECT_ERROR, errorCode);
                    }
                    SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
                    builder.code(-21003);
                    builder.desc("云信聊天室出错code = " + errorCode);
                    builder.errorType("ROOM_EXCEPTION_CONNECT");
                    builder.errorMessage("云信断连");
                    builder.sdkName("NIM");
                    builder.type(23);
                    SonaReportEvent sonaReportEvent = builder.build();
                    ReportManager.Companion.report(sonaReportEvent);
                }
            }
        } else if (code == StatusCode.NET_BROKEN) {
            SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
            builder.code(-21003);
            builder.desc("云信聊天室出错code = " + data.status);
            builder.errorType("ROOM_EXCEPTION_CONNECT");
            builder.errorMessage("云信断连");
            builder.sdkName("NIM");
            builder.type(23);
            SonaReportEvent sonaReportEvent = builder.build();
            ReportManager.Companion.report(sonaReportEvent);
        }
    }


    /**
     * 监听被踢事件
     */
    private void onKickOut(ChatRoomKickOutEvent event) {
        // The kick info uses AccountInfo.roomId, not the IM room id, and falls back to empty
        // strings when account or user data is missing. Unlike the other handlers, USER_KICK is
        // dispatched without checking isReady().
        AccountInfo accountInfo = acquire(AccountInfo.class);
        String roomId = accountInfo != null ? accountInfo.roomId : "";
        UserData userData = acquire(UserData.class);
        String uid = userData != null ? userData.getUid() : "";
        UserKickInfo kickInfo = new UserKickInfo(uid, roomId, event.getReason().getValue());

        dispatch(ComponentMessage.USER_KICK, kickInfo);
        SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
        builder.code(21005);
        builder.desc("云信收到被踢");
        builder.type(3);
        SonaReportEvent sonaReportEvent = builder.build();
        ReportManager.Companion.report(sonaReportEvent);
    }

    private void onMessagesReceived(List<ChatRoomMessage> messages) {
        // The copy is needed because List<ChatRoomMessage> is not assignable to List<IMMessage>
        // under Java generics, even though each element is an IMMessage.
        List<IMMessage> allMessages = new ArrayList<>();
        allMessages.addAll(messages);
        sendToDispatcher(allMessages);
    }


    @Override
    public void notifyImType(@NotNull String imType) {
        // The base implementation does nothing. The restart runs the full stop() then start()
        // sequence: it exits the room, unregisters every observer, then registers them again and
        // enters anew.
        super.notifyImType(imType);
        stop();
        start();
    }

    /**
     * 云信未登录时重新登录
     */
    public final void ensureImLogin() {
        // Status is checked through the IMService wrapper, and login() runs only when the status
        // is not LOGINED. Calling this after every failed enter therefore does not start a second
        // login while the account is online.
        if (IMService.getInstance().getMsgService().getStatus() != StatusCodeEnum.LOGINED) {
            IMService.getInstance().getMsgService().login();
        }
    }


    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.CHATROOM;
    }

    @Override
    public void stop() {
        // super.stop() runs first and removes the account status observer. Then this room is
        // exited and the chat room observers are removed. Without an IM room id the exit call is
        // skipped, but the observers are still removed.
        super.stop();
        if (!TextUtils.isEmpty(getImRoomId(ConnectSupplierEnum.NETEASE.getValue()))) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(getImRoomId(ConnectSupplierEnum.NETEASE.getValue()));
        }
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(statusObserver2, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
    }

    @Override
    public void start() {
        super.start();

        ParamsBean paramsBean;

        // Observers are registered before the parameter check and before entering, so events from
        // the enter attempt are seen. If the check below fails, they stay registered until stop().
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(statusObserver2, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);

        AccountInfo accountInfo = acquire(AccountInfo.class);
        String roomId = getImRoomId(ConnectSupplierEnum.NETEASE.getValue());
        // Missing account info or IM room id ends start() with no enter attempt. It reports -21002
        // and, when ready, dispatches CONNECT_INIT_FAIL.
        if (accountInfo == null || TextUtils.isEmpty(roomId)) {
            SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
            builder.code(-21002);
            builder.desc("云信进入聊天室参数错误");
            builder.type(7);
            SonaReportEvent sonaReportEvent = builder.build();
            ReportManager.Companion.report(sonaReportEvent);
            if (isReady()) {
                dispatch(ComponentMessage.CONNECT_INIT_FAIL, "云信进入聊天室参数错误");
            }
            return;
        }

        EnterChatRoomData data = new EnterChatRoomData(roomId);
        UserData userData = acquire(UserData.class);
        // Nick and avatar come from UserData when present; the independent-mode block below can
        // then overwrite them.
        if (userData != null) {
            data.setNick(userData.getNickname());
            data.setAvatar(userData.getAvatar());
        }
        // Independent mode is used only when both independentId and linkAddress are non-empty. The
        // lambda ignores its room and account arguments and always returns a one-element list
        // holding linkAddress.
        if (!TextUtils.isEmpty(accountInfo.independentId) && !TextUtils.isEmpty(accountInfo.linkAddress)) {
            data.setNick(accountInfo.independentNick);
            data.setAvatar(accountInfo.independentNick);
            data.setIndependentMode((chatRoomId, userAccount) -> {
                List<String> account = new ArrayList<>();
                account.add(accountInfo.linkAddress);
                return account;
            }, null, null);
        }

        paramsBean = acquire(ParamsBean.class);
        // The same params object is sent as both the enter extension and the notify extension.
        // Both are skipped if the bean or its params are null.
        if (paramsBean != null && paramsBean.getParams() != null) {
            data.setExtension(paramsBean.getParams());
            data.setNotifyExtension(paramsBean.getParams());
        }

        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {

                // Success is always reported, but CONNECT_INIT_SUCCESS is dispatched only when
                // isReady().
                SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
                builder.code(21002);
                builder.desc("云信进入聊天室成功");
                builder.type(3);
                SonaReportEvent sonaReportEvent = builder.build();
                ReportManager.Companion.report(sonaReportEvent);

                if (isReady()) {
                    dispatch(ComponentMessage.CONNECT_INIT_SUCCESS, null);
                }
            }

            @Override
            public void onFailed(int i) {
                // Codes 415 and 408 are reported as ENTER_FAIL_TIMEOUT and every other code as
                // ENTER_FAILED_OTHER_REASON. For example, i = 408 reports sdkCode 408 with the
                // timeout type. When ready, it dispatches CONNECT_INIT_FAIL with
                // "云信SDK进入聊天室失败（408）" and then ERROR_MSG 30001.
                String errType = "ENTER_FAILED_OTHER_REASON";
                String errMessage = "云信进入房间其他错误";
                if (i == 415 || i == 408) {
                    errType = "ENTER_FAIL_TIMEOUT";
                    errMessage = "云信进房间超时";
                }
                SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
                builder.code(-21002);
                builder.sdkCode(i);
                builder.desc("云信进入聊天室失败");
                builder.sdkName("NIM");
                builder.errorType(errType);
                builder.errorMessage(errMessage);
                builder.type(23);
                SonaReportEvent sonaReportEvent = builder.build();
                ReportManager.Companion.report(sonaReportEvent);
                if (isReady()) {
                    dispatch(ComponentMessage.CONNECT_INIT_FAIL, "云信SDK进入聊天室失败（" + i + "）");
                    dispatch(ComponentMessage.ERROR_MSG, 30001);
                }

                // Both failure callbacks end with ensureImLogin(), which logs the account in again
                // only if it is not already logged in.
                ensureImLogin();
            }

            @Override
            public void onException(Throwable throwable) {
                SonaReportEvent.Builder builder = new SonaReportEvent.Builder();
                builder.code(-21002);
                // A null throwable is handled by falling back to a fixed description. The
                // dispatched text reuses the parameter-error message from start().
                builder.desc(throwable != null ? throwable.getMessage() : "云信进入聊天室异常");
                builder.errorType("ENTER_FAILED_OTHER_REASON");
                builder.sdkName("NIM");
                builder.errorMessage("云信进入房间其他错误");
                builder.type(23);
                SonaReportEvent sonaReportEvent = builder.build();
                ReportManager.Companion.report(sonaReportEvent);

                if (isReady()) {
                    dispatch(ComponentMessage.CONNECT_INIT_FAIL, "云信进入聊天室参数错误");
                    dispatch(ComponentMessage.ERROR_MSG, 30001);
                }
                ensureImLogin();
            }
        });
    }
}
