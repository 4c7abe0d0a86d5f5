package app.bootstrap;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.velvatra.accountservice.AccountService;
import com.velvatra.android.pt.container.AppDriver;
import com.velvatra.android.pt.container.ServerSetup;
import com.velvatra.apiserver.ApiServer;
import com.velvatra.mercury.library.socket.netty.Client;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import socket.SocketManager;
import tunnel.SocketTunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * E4: with the config that the server hands out, the long connection connects to the socket
 * server, shakes hands and tells it the logged-in account, connects again when the server asks it
 * to disconnect, tells it the log-out, and reports a broken link (a frame the client can't read) to
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
// the app keeps its state in static singletons: the start runs first, in a fresh JVM
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MercuryTunnelTest {
    private final AppDriver driver = new AppDriver();
    private ApiServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tunnelFollowsTheAccountAndReportsErrors() throws Exception {
        server = ServerSetup.start();
        String uid = server.addAccount("13800000051", null, "Max");
        AppDriver.logIn(uid, server.issueToken(uid));
        Activity splash = driver.launch();
        driver.idle(Duration.ofSeconds(1));
        driver.follow(splash);

        assertTrue(driver.waitFor(() -> hasUserInfo(uid, false), Duration.ofSeconds(10)));
        assertTrue(server.mercury().handshakes() > 0);

        int handshakes = server.mercury().handshakes();
        server.mercury().sendDisconnect(2);
        assertTrue(driver.waitFor(() -> server.mercury().handshakes() > handshakes, Duration.ofSeconds(10)));

        server.mercury().sendGarbage();
        assertTrue(driver.waitFor(() -> server.mercuryReports().stream().anyMatch(r -> r.toString().contains("data")),
                Duration.ofSeconds(40)));

        assertTrue(driver.waitFor(() -> hasUserInfo(uid, false), Duration.ofSeconds(10)));
        AccountService.getInstance().logout();
        assertTrue(driver.waitFor(() -> hasUserInfo(uid, true), Duration.ofSeconds(10)));
    }

    @Test
    public void unusableAddressFailsTheConnect() {
        List<Client.Result> results = new ArrayList<>();
        new SocketManager(new SocketTunnel() {
        }).connect("127.0.0.1", 70000, result -> {
            results.add(result);
            return Unit.INSTANCE;
        });
        assertEquals(List.of(Client.Result.FAIL), results);
    }

    private boolean hasUserInfo(String uid, boolean logout) {
        for (JSONObject push : server.mercury().pushes()) {
            JSONObject data = push.getJSONObject("data");
            if ("userinfo".equals(push.getString("type")) && uid.equals(data.getString("uid"))
                    && data.getBooleanValue("isLogout") == logout) {
                return true;
            }
        }
        return false;
    }
}
