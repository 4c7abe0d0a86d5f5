/*
 * Part of the stand-in for the app's REST servers (see ApiServer): the user service on the
 * passport's in-memory accounts. It answers the profile and "me" pages, creates the profile of a
 * new account (with a free recommended nickname and a default avatar per gender, which it serves
 * as small PNG images), updates nickname, gender and avatar, checks whether a nickname is taken,
 * and holds the "about" config and the catalogue of privileges that the privacy page lists.
 */
package com.velvatra.apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class Users {
    static final String DEFAULT_AVATARS = "/avatar/default/";

    private final Passport passport;
    private final SecureRandom random = new SecureRandom();
    private final List<Map<String, Object>> privileges = new ArrayList<>();
    private String customerTel;
    private String customerTelDesc;

    Users(Passport passport) {
        this.passport = passport;
        addPrivilege("CAMERA", "相机", "用于拍摄照片和视频、扫描二维码");
        addPrivilege("MICROPHONE", "麦克风", "用于在聊天室中发言");
        addPrivilege("FILE", "存储", "用于保存和发送图片");
        addPrivilege("LOCATION", "位置信息", "用于推荐附近的社区");
    }

    synchronized void addPrivilege(String key, String title, String desc) {
        Map<String, Object> privilege = new LinkedHashMap<>();
        privilege.put("title", title);
        privilege.put("desc", desc);
        privilege.put("key", key);
        privilege.put("scheme", null);
        privilege.put("granted", false);
        privileges.add(privilege);
    }

    synchronized void setServiceHotline(String tel, String desc) {
        customerTel = tel;
        customerTelDesc = desc;
    }

    // POST /commonUser/query/user/profile @gateway.host-two: UserProfileMo of the caller.
    Object profile(Passport.Account account) {
        synchronized (passport) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("avatar", account.avatar);
            result.put("avatarUnderReview", false);
            result.put("nickname", account.nickname);
            result.put("nicknameUnderReview", false);
            result.put("gender", Integer.parseInt(account.gender));
            result.put("canEditGender", true);
            return result;
        }
    }

    // POST /commonUser/avatar/update {"url"}: the uploaded picture (its storage key, or a URL)
    // becomes the caller's avatar; answers the avatar's URL.
    Object updateAvatar(Passport.Account account, JsonObject body, String baseUrl) {
        String url = ApiServer.str(body, "url", "");
        if (!url.startsWith("http")) {
            url = storedUrl(url, baseUrl);
        }
        synchronized (passport) {
            account.avatar = url;
            return account.avatar;
        }
    }

    /** The URL that the upload storage serves a stored key at. */
    private static String storedUrl(String key, String baseUrl) {
        File[] buckets = Uploads.storageRoot().listFiles(File::isDirectory);
        for (File bucket : buckets == null ? new File[0] : buckets) {
            if (!key.isEmpty() && new File(bucket, key).isFile()) {
                return baseUrl + Uploads.STORAGE_PATH + bucket.getName() + "/" + key;
            }
        }
        throw new ApiError(ApiError.BAD_REQUEST, "头像文件不存在");
    }

    // POST /commonUser/profile/update {"key", "value"}: the nickname or the gender ("1" male, "0" female).
    Object updateProfile(Passport.Account account, JsonObject body) {
        String key = ApiServer.str(body, "key", "");
        String value = ApiServer.str(body, "value", "").trim();
        synchronized (passport) {
            if ("nickname".equals(key)) {
                account.nickname = freeNickname(value, account);
            } else if ("gender".equals(key) && ("0".equals(value) || "1".equals(value))) {
                account.gender = value;
            } else {
                throw new ApiError(ApiError.BAD_REQUEST, "不支持的资料项 " + key);
            }
            return true;
        }
    }

    // POST /commonUser/user/nickname/is/exists {"nickname"}: "true" when another account has it.
    Object nicknameExists(Passport.Account account, JsonObject body) {
        return String.valueOf(passport.nicknameTaken(ApiServer.str(body, "nickname", "").trim(), account));
    }

    // POST /commonUser/query/recommended/userInfo {"gender"}: RecommendUserInfo, a free nickname
    // and the default avatar of the gender.
    Object recommendedUser(JsonObject body, String baseUrl) {
        String gender = "1".equals(ApiServer.str(body, "gender", "")) ? "1" : "0";
        String nickname;
        do {
            nickname = ("1".equals(gender) ? "晴川" : "晚星") + (1000 + random.nextInt(9000));
        } while (passport.nicknameTaken(nickname, null));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("nickname", nickname);
        result.put("avatarUri", DEFAULT_AVATARS.substring(1) + gender + ".png");
        result.put("avatarUrl", baseUrl + DEFAULT_AVATARS + gender + ".png");
        return result;
    }

    // POST /commonUser/user/create CreateUserInfo: the profile of the caller's new account;
    // answers CreateInfoModel.
    Object create(Passport.Account account, JsonObject body, String baseUrl) {
        String gender = ApiServer.str(body, "gender", "");
        if (!"0".equals(gender) && !"1".equals(gender)) {
            throw new ApiError(ApiError.BAD_REQUEST, "请选择性别");
        }
        String avatar = ApiServer.str(body, "avatar", "");
        synchronized (passport) {
            account.nickname = freeNickname(ApiServer.str(body, "nickname", "").trim(), account);
            account.gender = gender;
            account.avatar = avatar.isEmpty() || avatar.startsWith("http") ? avatar : baseUrl + "/" + avatar;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("nickname", account.nickname);
            result.put("avatar", account.avatar);
            result.put("gender", account.gender);
            return result;
        }
    }

    // POST /commonUser/setting/aboutUs: AboutPtConfig.
    synchronized Object aboutUs() {
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(aboutItem("给我们评价", "likeUs"));
        items.add(aboutItem("检查新版本", "checkUpdate"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("logoUrl", null);
        result.put("customerTel", customerTel);
        result.put("customerTelDesc", customerTelDesc);
        result.put("itemList", items);
        return result;
    }

    // POST /commonUser/privacy/privilege/settings: the PermissionSetting list.
    synchronized Object privileges() {
        return new ArrayList<>(privileges);
    }

    /** GET /avatar/default/{0,1}.png: a plain disc in the gender's colour. */
    void serveDefaultAvatar(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(DEFAULT_AVATARS.length());
        if (!name.equals("0.png") && !name.equals("1.png")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.startsWith("1") ? 0x1D9AFF : 0xFF5E76));
        graphics.fillOval(0, 0, 96, 96);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private String freeNickname(String nickname, Passport.Account account) {
        if (nickname.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "请输入昵称");
        }
        if (passport.nicknameTaken(nickname, account)) {
            throw new ApiError(ApiError.NICKNAME_TAKEN, "昵称已被使用");
        }
        return nickname;
    }

    private static Map<String, Object> aboutItem(String title, String type) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("url", null);
        item.put("type", type);
        return item;
    }
}
