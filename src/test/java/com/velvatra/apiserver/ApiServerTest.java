package com.velvatra.apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiServerTest {
    private final ApiServer server = new ApiServer();
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String path, String token, String json) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(server.getBaseUrl() + path))
                .header("Content-Type", "application/json; charset=UTF-8")
                .header("Mock-Host", "https://api.example")
                .POST(HttpRequest.BodyPublishers.ofString(json));
        if (token != null) {
            request.header("X-AccessToken", token);
        }
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    @Test
    public void codeLoginCreatesAccountAndOpensSession() throws Exception {
        JsonObject sent = post("/passport/verification/v2/send", null,
                "{\"bizType\":\"3\",\"mobile\":\"13800001234\",\"nationCode\":\"86\",\"sendMode\":\"1\"}");
        assertEquals("8000", sent.get("code").getAsString());
        assertEquals("138****1234", sent.getAsJsonObject("result").get("mobileHide").getAsString());

        JsonObject checked = post("/passport/verification/v2/check", null, "{\"verifyCode\":\""
                + server.issuedCode("13800001234", "3") + "\",\"bizType\":\"3\",\"mobile\":\"13800001234\"}");
        String ticket = checked.getAsJsonObject("result").get("checkResult").getAsString();

        JsonObject login = post("/passport/login/v2/code", null,
                "{\"authToken\":\"" + ticket + "\",\"mobile\":\"13800001234\",\"nationCode\":\"86\"}");
        JsonObject model = login.getAsJsonObject("result");
        assertEquals("8000", login.get("code").getAsString());
        assertTrue(model.get("userInfoAbsence").getAsBoolean());

        JsonObject home = post("/commonUser/query/user/home", model.get("accessToken").getAsString(), "");
        assertEquals(model.get("showNo").getAsString(), home.getAsJsonObject("result").get("showNo").getAsString());
        // the ticket is spent
        assertEquals("41204", post("/passport/login/v2/code", null,
                "{\"authToken\":\"" + ticket + "\",\"mobile\":\"13800001234\"}").get("code").getAsString());
    }

    @Test
    public void wrongCodeIsRefusedAndUnsentCodeHasExpired() throws Exception {
        post("/passport/verification/v2/send", null, "{\"bizType\":\"3\",\"mobile\":\"13900005678\"}");
        String wrong = "000000".equals(server.issuedCode("13900005678", "3")) ? "111111" : "000000";
        JsonObject refused = post("/passport/verification/v2/check", null,
                "{\"verifyCode\":\"" + wrong + "\",\"bizType\":\"3\",\"mobile\":\"13900005678\"}");
        assertEquals("41201", refused.get("code").getAsString());
        assertTrue(refused.get("result") == null);

        JsonObject otherScene = post("/passport/verification/v2/check", null,
                "{\"verifyCode\":\"" + server.issuedCode("13900005678", "3") + "\",\"bizType\":\"1\",\"mobile\":\"13900005678\"}");
        assertEquals("41202", otherScene.get("code").getAsString());
    }
}
