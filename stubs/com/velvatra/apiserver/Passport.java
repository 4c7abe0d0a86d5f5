/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the passport service on
 * in-memory data. It issues SMS codes per phone and scene (bizType) that expire, turns a checked
 * code into a one-time verify ticket (checkResult / authToken), logs in by ticket or password
 * (it holds the MD5 of each password, the form in which the app sends it to log in), resets and
 * changes passwords, activates accounts with invite codes, refreshes access tokens and ends
 * sessions on log-out.
 */
package com.velvatra.apiserver;

import android.yupaopao.mapisign.MapiSign;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Passport {
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final long TICKET_TTL_MS = 10 * 60 * 1000L;
    /** GetVerifyCode.TYPE_FORGET_PWD and TYPE_REGIST_LOGIN. */
    static final String SCENE_FORGET_PWD = "1";
    static final String SCENE_LOGIN = "3";

    static class Account {
        String uid;
        String showNo;
        String nationCode;
        String mobile;
        /** The MD5 of the password as 32 lowercase hex digits; null when the account has none. */
        String password;
        String nickname;
        String avatar;
        String gender = "0";
        boolean activated = true;
    }

    /** An issued SMS code or a verify ticket, bound to one phone and scene. */
    private static class Grant {
        final String phone;
        final String scene;
        final String value;
        final long expiresAt;

        Grant(String phone, String scene, String value, long ttl) {
            this.phone = phone;
            this.scene = scene;
            this.value = value;
            this.expiresAt = System.currentTimeMillis() + ttl;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByPhone = new HashMap<>();
    private final Map<String, Account> accountsByUid = new HashMap<>();
    /** phone + "|" + scene -> the last code issued. */
    private final Map<String, Grant> codes = new HashMap<>();
    private final Map<String, Grant> tickets = new HashMap<>();
    private final Map<String, String> phoneByEnc = new HashMap<>();
    private final Map<String, String> encByPhone = new HashMap<>();
    private final Map<String, Account> accountsByToken = new HashMap<>();
    private final Set<String> inviteCodes = new HashSet<>();
    private final Set<String> usedInviteCodes = new HashSet<>();
    private boolean inviteRequired;
    private int nextUid = 100001;

    synchronized String addAccount(String nationCode, String mobile, String password, String nickname) {
        Account account = create(phone(nationCode, mobile), nationCode, mobile);
        account.password = password == null ? null : md5Hex(password);
        account.nickname = nickname;
        // While the server asks for invite codes, a seeded account needs one as a new number does.
        account.activated = !inviteRequired;
        return account.uid;
    }

    synchronized void addInviteCode(String code) {
        inviteCodes.add(code);
    }

    synchronized void setInviteRequired(boolean required) {
        inviteRequired = required;
    }

    synchronized String issuedCode(String nationCode, String mobile, String scene) {
        Grant grant = codes.get(phone(nationCode, mobile) + "|" + scene);
        return grant == null ? null : grant.value;
    }

    synchronized Account byToken(String token) {
        return token == null ? null : accountsByToken.get(token);
    }

    synchronized Account byUid(String uid) {
        return accountsByUid.get(uid);
    }

    synchronized boolean passwordIs(String nationCode, String mobile, String password) {
        Account account = accountsByPhone.get(phone(nationCode, mobile));
        return account != null && account.password != null && account.password.equals(md5Hex(password));
    }

    /** Whether an account other than the given one goes by the nickname. */
    synchronized boolean nicknameTaken(String nickname, Account except) {
        for (Account account : accountsByUid.values()) {
            if (account != except && nickname.equals(account.nickname)) {
                return true;
            }
        }
        return false;
    }

    synchronized String issueToken(String uid) {
        Account account = accountsByUid.get(uid);
        if (account == null) {
            throw new IllegalArgumentException("no account " + uid);
        }
        return newToken(account);
    }

    // POST /passport/verification/v2/send  (GetVerifyCode)
    synchronized Object sendCode(JsonObject body) {
        String nation = ApiServer.str(body, "nationCode", "86");
        String phone = resolvePhone(nation, ApiServer.str(body, "mobile", ""), ApiServer.str(body, "mobileEnc", ""));
        String scene = ApiServer.str(body, "bizType", SCENE_LOGIN);
        boolean exist = accountsByPhone.containsKey(phone);
        if (SCENE_FORGET_PWD.equals(scene) && !exist) {
            throw new ApiError(ApiError.NOT_REGISTERED, "该手机号未注册");
        }
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(phone + "|" + scene, new Grant(phone, scene, code, CODE_TTL_MS));
        ApiServer.log("SMS code " + code + " for +" + phone.replace('|', ' ') + " scene " + scene);
        Map<String, Object> result = mobileInfo(phone);
        result.put("exist", exist);
        return result;
    }

    // POST /passport/verification/v2/check  (CheckVerifyCode)
    synchronized Object checkCode(JsonObject body) {
        String nation = ApiServer.str(body, "nationCode", "86");
        String phone = resolvePhone(nation, ApiServer.str(body, "mobile", ""), ApiServer.str(body, "mobileEnc", ""));
        String scene = ApiServer.str(body, "bizType", SCENE_LOGIN);
        String key = phone + "|" + scene;
        Grant grant = codes.get(key);
        if (grant == null || grant.expiresAt < System.currentTimeMillis()) {
            codes.remove(key);
            throw new ApiError(ApiError.CODE_EXPIRED, "验证码已过期，请重新获取");
        }
        if (!grant.value.equals(ApiServer.str(body, "verifyCode", ""))) {
            throw new ApiError(ApiError.CODE_WRONG, "验证码错误，请重新输入");
        }
        codes.remove(key);
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, new Grant(phone, scene, ticket, TICKET_TTL_MS));
        Map<String, Object> result = mobileInfo(phone);
        result.put("checkResult", ticket);
        return result;
    }

    // POST /passport/login/v2/code  (VerifyCodeLogin)
    synchronized Object loginWithCode(JsonObject body) {
        String nation = ApiServer.str(body, "nationCode", "86");
        String phone = resolvePhone(nation, ApiServer.str(body, "mobile", ""), ApiServer.str(body, "mobileEnc", ""));
        takeTicket(ApiServer.str(body, "authToken", ""), phone, SCENE_LOGIN);
        Account account = accountsByPhone.get(phone);
        if (account == null) {
            account = create(phone, nation, phone.substring(phone.indexOf('|') + 1));
            account.activated = !inviteRequired;
        }
        return login(account);
    }

    // POST /passport/login/v1/mobile  (PasswordLogin)
    synchronized Object loginWithPassword(JsonObject body) {
        String phone = phone(ApiServer.str(body, "nationCode", "86"), ApiServer.str(body, "mobile", ""));
        Account account = accountsByPhone.get(phone);
        if (account == null) {
            throw new ApiError(ApiError.NOT_REGISTERED, "该手机号未注册");
        }
        // The app sends the MD5 of the password as 32 lowercase hex digits.
        if (account.password == null || !account.password.equals(ApiServer.str(body, "password", ""))) {
            throw new ApiError(ApiError.PASSWORD_WRONG, "密码错误，可使用验证码登录");
        }
        return login(account);
    }

    // POST /passport/account/v2/reset @gateway  (ResetPassword)
    synchronized Object resetPassword(JsonObject body) {
        String phone = phone(ApiServer.str(body, "nationCode", "86"), ApiServer.str(body, "mobile", ""));
        takeTicket(ApiServer.str(body, "authToken", ""), phone, SCENE_FORGET_PWD);
        Account account = accountsByPhone.get(phone);
        if (account == null) {
            throw new ApiError(ApiError.NOT_REGISTERED, "该手机号未注册");
        }
        String password = ApiServer.str(body, "password", "");
        if (password.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入新密码");
        }
        // The reset screen sends the new password as typed.
        account.password = md5Hex(password);
        return true;
    }

    // POST /passport/account/v2/edit @gateway.host-two  (ChangePwdRequest: both passwords as MD5;
    // type 1 changes the password, type 0 sets a first one)
    synchronized Object editPassword(Account account, JsonObject body) {
        String newPassword = ApiServer.str(body, "newPassword", "");
        if (newPassword.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入新密码");
        }
        if ("1".equals(ApiServer.str(body, "type", ""))) {
            if (account.password == null || !account.password.equals(ApiServer.str(body, "oldPassword", ""))) {
                throw new ApiError(ApiError.PASSWORD_WRONG, "原密码错误");
            }
        } else if (account.password != null) {
            throw new ApiError(ApiError.BAD_REQUEST, "已设置过密码");
        }
        account.password = newPassword;
        return true;
    }

    // POST /passport/v1/user/logout @api.host-one: ends the session of the access token it carries.
    synchronized Object logout(String token) {
        if (accountsByToken.remove(token) == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        return "";
    }

    // POST /passport/account/inviteCode/activateAccount  ({"inviteCode": ...})
    synchronized Object activate(Account account, JsonObject body) {
        String code = ApiServer.str(body, "inviteCode", "");
        if (usedInviteCodes.contains(code)) {
            throw new ApiError(ApiError.INVITE_INVALID, "邀请码已被使用");
        }
        if (!inviteCodes.remove(code)) {
            throw new ApiError(ApiError.INVITE_INVALID, "邀请码无效");
        }
        usedInviteCodes.add(code);
        account.activated = true;
        return true;
    }

    // POST /passport/auth/token/refresh @gateway: the access token in X-AccessToken is the
    // credential (the app's body is empty); a new one is issued and the old one stays valid.
    synchronized Object refresh(String token) {
        Account account = byToken(token);
        if (account == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accessToken", newToken(account));
        result.put("replace", true);
        return result;
    }

    private Account create(String phone, String nation, String mobile) {
        if (accountsByPhone.containsKey(phone)) {
            throw new IllegalArgumentException("account exists: " + phone);
        }
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.showNo = "6" + account.uid;
        account.nationCode = nation;
        account.mobile = mobile;
        accountsByPhone.put(phone, account);
        accountsByUid.put(account.uid, account);
        return account;
    }

    private void takeTicket(String ticket, String phone, String scene) {
        Grant grant = tickets.get(ticket);
        if (grant == null || !grant.phone.equals(phone) || !grant.scene.equals(scene)
                || grant.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(ApiError.VERIFY_EXPIRED, "验证已失效，请重新获取验证码");
        }
        tickets.remove(ticket);
    }

    /** LoginResponseModel. */
    private Map<String, Object> login(Account account) {
        String phone = phone(account.nationCode, account.mobile);
        Map<String, Object> result = mobileInfo(phone);
        String accessToken = newToken(account);
        result.put("token", accessToken);
        result.put("accessToken", accessToken);
        result.put("userId", account.uid);
        result.put("uid", account.uid);
        result.put("accId", account.uid);
        result.put("showNo", account.showNo);
        result.put("nickname", account.nickname);
        result.put("avatar", account.avatar);
        result.put("gender", account.gender);
        result.put("mobile", account.mobile);
        result.put("nationCode", account.nationCode);
        result.put("bindMobile", true);
        result.put("userInfoAbsence", account.nickname == null);
        result.put("needInviteCode", !account.activated);
        result.put("passwordAbsence", account.password == null);
        ApiServer.log("login uid " + account.uid + " token " + accessToken);
        return result;
    }

    private String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        accountsByToken.put(token, account);
        return token;
    }

    /** mobileEnc, mobileHide and mobileSign of a phone (GetVerifyCodeResp, CheckVerifyCodeResp). */
    private Map<String, Object> mobileInfo(String phone) {
        String enc = encByPhone.get(phone);
        if (enc == null) {
            enc = UUID.randomUUID().toString().replace("-", "");
            encByPhone.put(phone, enc);
            phoneByEnc.put(enc, phone);
        }
        String mobile = phone.substring(phone.indexOf('|') + 1);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mobileEnc", enc);
        result.put("mobileHide", mobile.length() < 7 ? mobile
                : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        result.put("mobileSign", MapiSign.makeSignature(null, phone));
        return result;
    }

    private String resolvePhone(String nation, String mobile, String mobileEnc) {
        if (!mobile.isEmpty()) {
            return phone(nation, mobile);
        }
        String phone = phoneByEnc.get(mobileEnc);
        if (phone == null) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入手机号");
        }
        return phone;
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String phone(String nation, String mobile) {
        if (mobile.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入手机号");
        }
        // A number may come with its country code in front (+86...).
        if (mobile.startsWith("+" + nation)) {
            mobile = mobile.substring(nation.length() + 1);
        }
        return nation + "|" + mobile;
    }
}
