/*
 * Builds two lookup tables that turn enum constants into small case numbers, so code elsewhere can
 * branch with an int switch on table[constant.ordinal()]. Both tables are filled once in the
 * static block and only read afterwards. A constant not listed keeps the default 0, which is
 * outside the case numbers 1 to 10 and 1 to 4 set here.
 */
package app.room.mute;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.sona.component.ComponentMessage;
import com.velvatra.sona.component.connection.MessageItemEnum;

public final class MessageSwitchMaps {
    /**
     * Indexed by ComponentMessage ordinal; the ten video-chat, error and connect-message constants
     * get 1 to 10 in listing order, for example VIDEO_CHAT_ERROR maps to 3.
     */
    public static final int[] $SwitchMap$com$velvatra$sona$component$ComponentMessage;
    /**
     * Indexed by MessageItemEnum ordinal; the four stream silence and push constants get 1 to 4,
     * for example STREAM_START_PUSH maps to 3.
     */
    public static final int[] $SwitchMap$com$velvatra$sona$component$connection$MessageItemEnum;

    static {
        AppMethodBeat.i(8203);
        $SwitchMap$com$velvatra$sona$component$ComponentMessage = new int[ComponentMessage.values().length];
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_DISCONNECT.ordinal()] = 1;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_RECONNECT.ordinal()] = 2;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_ERROR.ordinal()] = 3;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_INIT_FAIL.ordinal()] = 4;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_INIT_SUCCESS.ordinal()] = 5;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_REV_ADD_STREAM.ordinal()] = 6;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_REV_REMOVE_STREAM.ordinal()] = 7;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.VIDEO_CHAT_REV_SOUND_LEVEL_INFO.ordinal()] = 8;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.ERROR_MSG.ordinal()] = 9;
        $SwitchMap$com$velvatra$sona$component$ComponentMessage[ComponentMessage.CONNECT_REV_MESSAGE.ordinal()] = 10;
        // Sizing from values().length keeps every ordinal in range, including constants that get
        // no case number.
        $SwitchMap$com$velvatra$sona$component$connection$MessageItemEnum = new int[MessageItemEnum.values().length];
        $SwitchMap$com$velvatra$sona$component$connection$MessageItemEnum[MessageItemEnum.STREAM_SILENT_SET_CANCEL.ordinal()] = 1;
        $SwitchMap$com$velvatra$sona$component$connection$MessageItemEnum[MessageItemEnum.STREAM_SILENT_MATCH.ordinal()] = 2;
        $SwitchMap$com$velvatra$sona$component$connection$MessageItemEnum[MessageItemEnum.STREAM_START_PUSH.ordinal()] = 3;
        $SwitchMap$com$velvatra$sona$component$connection$MessageItemEnum[MessageItemEnum.STREAM_STOP_PUSH.ordinal()] = 4;
        AppMethodBeat.o(8203);
    }
}
