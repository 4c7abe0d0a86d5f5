/*
 * Connects to a NIM team session. start() runs the base start, registers a message observer on the
 * message service and, when ready, dispatches CONNECT_INIT_SUCCESS at once, since there is no
 * enter step. Received lists go unchanged to the dispatcher. stop() unregisters the same observer
 * after the base stop.
 */
package com.velvatra.sona.component.connection.netease;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velvatra.sona.component.ComponentMessage;

import java.util.List;

import userdata.RoomDriver;

public class TeamNeteaseConnection extends NeteaseConnection {

    public TeamNeteaseConnection(RoomDriver driver) {
        super(driver);
    }

    public Observer<List<IMMessage>> messageObserver = this::onTeamMessagesReceived;

    private void onTeamMessagesReceived(List<IMMessage> list) {
        sendToDispatcher(list);
    }


    @Override
    public void stop() {
        super.stop();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
    }

    @Override
    public void start() {
        super.start();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        if (isReady()) {
            dispatch(ComponentMessage.CONNECT_INIT_SUCCESS, null);
        }
    }

    @Override
    public SessionTypeEnum getSessionType() {
        // TEAM makes belongsToSession() accept only messages whose SDK session type is Team.
        return SessionTypeEnum.TEAM;
    }
}
