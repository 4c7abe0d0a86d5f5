/*
 * Turns admin-group connection messages and kick events into AdminListener callbacks. onMessage
 * parses the JSON content of ADMIN messages for uid and roomId. It routes each item to
 * onAdminChanged, onMuteChanged or onBlackChanged, and sends USER_KICK arguments that are RoomKeys
 * to onKicked. Each of these on-methods checks that the RoomDriver is active and posts a notify
 * step through it. That step calls the listener only if one is set when it runs. release clears
 * the listener and removes SimpleBean from the driver.
 */
package app.room.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.sona.component.ComponentMessage;
import com.velvatra.sona.plugin.entity.PluginEnum;

import message.ConnectionMessage;

import userdata.RoomDriver;

import app.stream2.RoomKey;
import app.stream2.RoomKeyDuration;
import bean.SimpleBean;

import app.plugin.PluginCallback;

import listener.AdminListener;

public class AdminComponent extends PluginBase implements PluginCallback, AdminListener {
    /**
     * Gates and schedules every listener callback.
     */
    public RoomDriver container;
    /**
     * Read when each posted notify step runs, not when the event arrives, so clearing it in
     * release silences callbacks that are still queued.
     */
    public AdminListener listener;

    public AdminComponent(RoomDriver container) {
        this.container = container;
    }

    @Override
    public void onAdminChanged(final int role, final RoomKey stream2) {
        AppMethodBeat.i(720);
        // Events that arrive while the driver is inactive are dropped, not deferred.
        if (container.isActive()) {
            container.post(() -> notifyAdminChanged(role, stream2));
        }
        AppMethodBeat.o(720);
    }

    @Override
    public void onBlackChanged(final int type, final RoomKey id) {
        AppMethodBeat.i(721);
        if (container.isActive()) {
            container.post(() -> notifyBlackChanged(type, id));
        }
        AppMethodBeat.o(721);
    }

    @Override
    public void onMuteChanged(final int type, final RoomKeyDuration type3) {
        AppMethodBeat.i(722);
        if (container.isActive()) {
            container.post(() -> notifyMuteChanged(type, type3));
        }
        AppMethodBeat.o(722);
    }

    @Override
    public void onKicked(final RoomKey key) {
        AppMethodBeat.i(723);
        if (container.isActive()) {
            container.post(() -> notifyKicked(key));
        }
        AppMethodBeat.o(723);
    }

    @Override
    public void onMessage(ComponentMessage msg, final Object arg) {
        AppMethodBeat.i(705);
        switch (msg) {
            case CONNECT_REV_MESSAGE:
                // For CONNECT_REV_MESSAGE, arg must be a ConnectionMessage; the cast sits outside
                // the try, so a type mismatch is not caught here.
                final ConnectionMessage pm = (ConnectionMessage) arg;
                switch (pm.getGroup()) {
                    case ADMIN:
                        // Null or empty content is skipped without parsing.
                        if (!TextUtils.isEmpty(pm.getContent())) {
                            try {
                                // Malformed JSON lands in the catch below, which only prints the
                                // stack trace.
                                JSONObject json = JSON.parseObject(pm.getContent());
                                // A missing uid or roomId reads as null and goes into the key
                                // unchanged.
                                final String uid = json.getString("uid");
                                final String roomId = json.getString("roomId");

                                // Items other than these three are parsed but otherwise ignored.
                                switch (pm.getItem()) {
                                    case ADMIN_SET_CANCEL:
                                        // getIntValue yields 0 for an absent isAdmin, so a missing
                                        // flag is reported as role 0.
                                        onAdminChanged(json.getIntValue("isAdmin"), new RoomKey(uid, roomId));
                                        break;

                                    case MUTE_SET_CANCEL:
                                        int isMute = json.getIntValue("isMute");
                                        int duration = json.getIntValue("duration");
                                        // the duration only applies when muting
                                        duration = isMute == 1 ? duration : 0;
                                        // Example: isMute 1 with duration 60 passes 60; isMute 0
                                        // or 2 with duration 60 passes 0, because only exactly 1
                                        // keeps it.
                                        onMuteChanged(isMute, new RoomKeyDuration(uid, roomId, duration));
                                        break;

                                    case BLACK_SET_CANCEL:
                                        onBlackChanged(json.getIntValue("isBlock"), new RoomKey(uid, roomId));
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                break;
            case USER_KICK:
                // Arguments that are not a RoomKey, including null, are ignored.
                if (arg instanceof RoomKey) {
                    onKicked((RoomKey) arg);
                }
                break;
        }
        AppMethodBeat.o(705);
    }

    private void notifyAdminChanged(final int role, final RoomKey stream2) {
        AppMethodBeat.i(730);
        if (listener != null) {
            listener.onAdminChanged(role, stream2);
        }
        AppMethodBeat.o(730);
    }

    private void notifyBlackChanged(final int type, final RoomKey id) {
        AppMethodBeat.i(729);
        if (listener != null) {
            listener.onBlackChanged(type, id);
        }
        AppMethodBeat.o(729);
    }

    private void notifyMuteChanged(final int type, final RoomKeyDuration type3) {
        AppMethodBeat.i(728);
        if (listener != null) {
            listener.onMuteChanged(type, type3);
        }
        AppMethodBeat.o(728);
    }

    private void notifyKicked(final RoomKey key) {
        AppMethodBeat.i(727);
        if (listener != null) {
            listener.onKicked(key);
        }
        AppMethodBeat.o(727);
    }

    @Override
    public PluginEnum getPluginType() {
        return PluginEnum.ADMIN;
    }

    @Override
    public void release() {
        AppMethodBeat.i(724);
        // After this, any notify step already posted finds a null listener and does nothing.
        super.release();
        container.remove(SimpleBean.class);
        listener = null;
        AppMethodBeat.o(724);
    }
}
