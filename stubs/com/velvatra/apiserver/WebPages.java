/*
 * Part of the stand-in for the app's REST servers (see ApiServer): what the H5 container fetches.
 * It keeps the domain whitelist (hosts and the bridge scope each gets) and the OAuth clients, and
 * issues one-time authorization codes to a logged-in account for a registered client and redirect
 * URI; the offline-package records list none, as none is published here.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class WebPages {
    private final List<Map<String, Object>> whiteDomains = new ArrayList<>();
    /** client_id -> its registered redirect URI. */
    private final Map<String, String> oauthClients = new HashMap<>();
    /** issued code -> uid of the account that authorized it. */
    private final Map<String, String> oauthCodes = new HashMap<>();

    synchronized void addWhiteDomain(String host, String scope) {
        Map<String, Object> domain = new LinkedHashMap<>();
        domain.put("host", host);
        domain.put("scope", scope);
        whiteDomains.add(domain);
    }

    synchronized void addOAuthClient(String clientId, String redirectUri) {
        oauthClients.put(clientId, redirectUri);
    }

    synchronized String oauthCodeAccount(String code) {
        return oauthCodes.get(code);
    }

    // POST /config/whitelist @gateway.service.example: ArrayList<WhiteDomain>.
    synchronized Object whitelist() {
        return new ArrayList<>(whiteDomains);
    }

    // GET /sys/h5/query/offline/records @api.service.example: H5OfflineJson. No offline package
    // is published here, so the list is empty.
    Object offlineRecords() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("version", "0");
        result.put("opportunity", "resume");
        result.put("list", new ArrayList<>());
        return result;
    }

    // GET /open/oauth/authorize/code @api.oauth-service.example: OAuth2Mo.
    synchronized Object authorizeCode(Passport.Account account, JsonObject query) {
        String clientId = ApiServer.str(query, "client_id", null);
        String redirectUri = ApiServer.str(query, "redirect_uri", null);
        if (!"code".equals(ApiServer.str(query, "response_type", null))) {
            throw new ApiError(ApiError.BAD_REQUEST, "unsupported response_type");
        }
        if (clientId == null || !oauthClients.containsKey(clientId)
                || !oauthClients.get(clientId).equals(redirectUri)) {
            throw new ApiError(ApiError.BAD_REQUEST, "unknown client or redirect_uri");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        oauthCodes.put(code, account.uid);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        return result;
    }
}
