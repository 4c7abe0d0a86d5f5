/*
 * Stand-in for the Mercury long-connection server (the app's own socket server, which can't be
 * had here): a TCP server on 127.0.0.1 that speaks the app's frame protocol (protocol.AccessMessage
 * with its extension headers). It answers a heartbeat with a heartbeat and a client handshake with
 * a server handshake, and keeps the pushes each connection sent (the "userinfo" connect and
 * log-out messages, app state); the IM read reports (receipts) of a connection go to the IM server
 * for the account that the connection told it. The app finds it through the settings mercury.host
 * and mercury.port.
 */
package com.velvatra.apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvatra.platform.mercury.common.global.CommandEnum;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import protocol.AccessMessage;
import protocol.PacketDecoder;

public class MercuryServer {
    private final ServerSocket serverSocket;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final List<JSONObject> pushes = new CopyOnWriteArrayList<>();
    private volatile int handshakes;
    private final BiConsumer<String, JSONObject> receipts;

    /** receipts gets each IM read report with the uid of the connection that sent it. */
    public MercuryServer(BiConsumer<String, JSONObject> receipts) throws IOException {
        this.receipts = receipts;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "mercury-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Handshakes answered so far, over all connections. */
    public int handshakes() {
        return handshakes;
    }

    /** The JSON bodies of the client pushes so far, oldest first. */
    public List<JSONObject> pushes() {
        return new ArrayList<>(pushes);
    }

    /** Sends a frame with an unknown flag on every connection (a broken link). */
    public void sendGarbage() throws IOException {
        for (Socket socket : connections) {
            socket.getOutputStream().write(new byte[]{0x7f, 4, 1, 0, 0, 0, 0, 0});
            socket.getOutputStream().flush();
        }
    }

    /**
     * Sends a server-send command of the given type on every connection: 1 asks the client to
     * drop the link, 2 to disconnect as if the app did.
     */
    public void sendDisconnect(int type) throws IOException {
        AccessMessage message = new AccessMessage();
        message.setMagic(245);
        message.setVersion(4);
        message.setCommand(CommandEnum.SERVER_SEND.getCommand());
        message.setBody(("{\"type\":" + type + "}").getBytes(StandardCharsets.UTF_8));
        ByteBuf buffer = Unpooled.buffer();
        message.writeTo(buffer);
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        for (Socket socket : connections) {
            socket.getOutputStream().write(bytes);
            socket.getOutputStream().flush();
        }
    }

    public void stop() {
        try {
            serverSocket.close();
            for (Socket socket : connections) {
                socket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                connections.add(socket);
                Thread reader = new Thread(() -> serve(socket), "mercury-connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket open = socket) {
            DataInputStream in = new DataInputStream(open.getInputStream());
            OutputStream out = open.getOutputStream();
            String[] uid = new String[1];
            while (true) {
                int magic = in.readUnsignedByte();
                if (magic == 0) {
                    out.write(0);
                    out.flush();
                    continue;
                }
                byte[] meta = new byte[6];
                in.readFully(meta);
                int length = ((meta[2] & 0xff) << 24) | ((meta[3] & 0xff) << 16) | ((meta[4] & 0xff) << 8) | (meta[5] & 0xff);
                byte[] frame = new byte[7 + length + 1];
                frame[0] = (byte) magic;
                System.arraycopy(meta, 0, frame, 1, 6);
                in.readFully(frame, 7, length + 1);
                handle(PacketDecoder.decodeMessage(Unpooled.wrappedBuffer(frame)), out, uid);
            }
        } catch (Exception closed) {
            connections.remove(socket);
        }
    }

    private void handle(AccessMessage message, OutputStream out, String[] uid) throws IOException {
        if (message.getCmd() == CommandEnum.CLIENT_HAND_SHAKE.getCommand()) {
            AccessMessage answer = new AccessMessage();
            answer.setMagic(245);
            answer.setVersion(4);
            answer.setCommand(CommandEnum.SERVER_HAND_SHAKE.getCommand());
            answer.setBody("{}".getBytes(StandardCharsets.UTF_8));
            ByteBuf buffer = Unpooled.buffer();
            answer.writeTo(buffer);
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            out.write(bytes);
            out.flush();
            handshakes++;
        } else if (message.getCmd() == CommandEnum.CLIENT_PUSH.getCommand()) {
            Object body = JSON.parse(new String(message.getBody(), StandardCharsets.UTF_8));
            if (body instanceof JSONObject) {
                JSONObject push = (JSONObject) body;
                pushes.add(push);
                ApiServer.log("mercury push " + body);
                if ("userinfo".equals(push.getString("type"))) {
                    JSONObject data = push.getJSONObject("data");
                    uid[0] = data.getBooleanValue("isLogout") ? null : data.getString("uid");
                }
            }
        } else if (message.getCmd() == CommandEnum.CLIENT_IM_RECEIPT.getCommand() && uid[0] != null) {
            Object body = JSON.parse(new String(message.getBody(), StandardCharsets.UTF_8));
            if (body instanceof JSONObject) {
                receipts.accept(uid[0], (JSONObject) body);
            }
        }
    }
}
