/*
 * Builds two lookup tables, filled once when the class is initialized, that turn an enum
 * constant's ordinal into a small case number: one for tunnel connection states and one for
 * message types. Code reads a table at constant.ordinal() and branches on the stored number
 * instead of on the ordinal itself.
 */
package app.message3;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.imservice.constant.MsgTypeEnum;
import com.velvatra.mercury.library.tunnel.model.TunnelStatus;

public final class EnumSwitchMaps {
    /**
     * Sized to TunnelStatus.values().length so every ordinal is a valid index; a constant not
     * assigned below keeps the default 0, which matches none of the cases 1 to 4.
     */
    public static final int[] $SwitchMap$com$velvatra$mercury$library$tunnel$model$TunnelStatus;
    public static final int[] $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum;

    static {
        AppMethodBeat.i(14665);
        $SwitchMap$com$velvatra$mercury$library$tunnel$model$TunnelStatus = new int[TunnelStatus.values().length];
        $SwitchMap$com$velvatra$mercury$library$tunnel$model$TunnelStatus[TunnelStatus.IDLE.ordinal()] = 1;
        $SwitchMap$com$velvatra$mercury$library$tunnel$model$TunnelStatus[TunnelStatus.CONNECTED.ordinal()] = 2;
        $SwitchMap$com$velvatra$mercury$library$tunnel$model$TunnelStatus[TunnelStatus.HANDSHAKE_SUCCESS.ordinal()] = 3;
        $SwitchMap$com$velvatra$mercury$library$tunnel$model$TunnelStatus[TunnelStatus.DISCONNECT.ordinal()] = 4;
        // Same scheme for message types: text maps to 1 and so on up to video at 6, and any other
        // MsgTypeEnum constant reads as 0.
        $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum = new int[MsgTypeEnum.values().length];
        $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum[MsgTypeEnum.text.ordinal()] = 1;
        $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum[MsgTypeEnum.location.ordinal()] = 2;
        $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum[MsgTypeEnum.custom.ordinal()] = 3;
        $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum[MsgTypeEnum.audio.ordinal()] = 4;
        $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum[MsgTypeEnum.image.ordinal()] = 5;
        $SwitchMap$com$velvatra$imservice$constant$MsgTypeEnum[MsgTypeEnum.video.ordinal()] = 6;
        AppMethodBeat.o(14665);
    }
}
