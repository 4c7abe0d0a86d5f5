package com.velvatra.platform.mercury.common.global;

/**
 * Commands of the Mercury protocol. Client commands are odd, and the server's answer to each is
 * the next even number.
 */
public enum CommandEnum {
    CLIENT_HAND_SHAKE(1),
    SERVER_HAND_SHAKE(2),
    CLIENT_PUSH(3),
    SERVER_PUSH(4),
    CLIENT_PROBE(5),
    SERVER_PROBE(6),
    CLIENT_ACK(7),
    SERVER_SEND(8),
    CLIENT_IM_P2P(11),
    SERVER_IM_P2P(12),
    CLIENT_IM_RECEIVE_ACK(13),
    SERVER_IM_RECEIVE_ACK(14),
    CLIENT_IM_RECEIPT(15),
    SERVER_IM_RECEIPT(16),
    CLIENT_IM_SYNC_SESSIONS(17),
    SERVER_IM_SYNC_SESSIONS(18),
    CLIENT_YUNXIN_CONFIG(19),
    SERVER_YUNXIN_CONFIG(20),
    CLIENT_IM_GROUP(21),
    SERVER_IM_GROUP(22),
    CLIENT_CHATROOM_JOIN(31),
    SERVER_CHATROOM_JOIN(32),
    CLIENT_CHATROOM_LEAVE(33),
    SERVER_CHATROOM_LEAVE(34),
    CLIENT_CHATROOM_SEND(35),
    SERVER_CHATROOM_SEND(36),
    SERVER_CHATROOM_SEND_SIGNAL(38),
    SERVER_CHATROOM_KICK(40);

    private final int command;

    CommandEnum(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }
}
