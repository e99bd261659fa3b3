/*
 * Part of the API server stand-in (ApiServer): users, sessions, SMS codes and captchas. An SMS
 * code is made at random and logged, as a gateway would send it; a session token is what the app
 * sends back in its sessionId header.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Accounts {

    private static final long CODE_LIFETIME = 5 * 60_000L;
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String appKey;
    private long lastUserId;

    Accounts(ApiServer server) {
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.put(user.get("userId").getAsString(), user);
            lastUserId = Math.max(lastUserId, user.get("userId").getAsLong());
        }
        appKey = server.seed.get("mhxqAppKey").getAsString();
        server.route("GET", "applet/app/user/send_code", c -> sendCode(phone(c)));
        server.route("GET", "applet/app/user/captcha/send/code2", this::sendCodeAfterCaptcha);
        server.route("GET", "applet/captcha/graphics", this::captchaImage);
        server.route("GET", "applet/app/user/register_or_login", this::registerOrLogin);
        server.route("GET", "applet/mine/index/list/*", this::userById);
        server.route("POST", "applet/app/user/tripartiteLogin", this::tripartiteLogin);
        server.route("POST", "applet/app/user/logout", this::logout);
        server.route("GET", "applet/app/user/close/account", c -> closing(c, 2));
        server.route("GET", "applet/app/user/close/cancel", c -> closing(c, 0));
        server.route("GET", "applet/mine/newWallet/getWallet", this::wallet);
    }

    /** The user whose session token the request carries, or null. */
    JsonObject user(Call call) {
        String id = call.token() == null ? null : sessions.get(call.token());
        return id == null ? null : users.get(id);
    }

    Iterable<JsonObject> all() {
        return users.values();
    }

    JsonObject loggedIn(Call call) {
        JsonObject user = user(call);
        if (user == null) {
            // 403 (the app logs out) for a token no session holds; none at all is a plain refusal
            throw new Failure(call.token() == null ? 500 : 403, "请先登录");
        }
        return user;
    }

    String smsCode(String phone) {
        return codes.get(phone);
    }

    String captcha(String uid) {
        return captchas.get(uid);
    }

    String inviterOf(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(u.get("phone").getAsString()) && u.has("inviterId")) {
                return u.get("inviterId").getAsString();
            }
        }
        return null;
    }

    /** The time as the app shows it, e.g. 2026-12-14 14:30:00. */
    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    JsonObject byId(String userId) {
        return users.get(userId);
    }

    /** The user whose phone or invite code this is, or null. */
    JsonObject find(String phoneOrCode) {
        for (JsonObject u : users.values()) {
            if (phoneOrCode.equals(u.get("phone").getAsString()) || phoneOrCode.equalsIgnoreCase(u.get("inviteCode").getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** Takes the SMS code last sent to phone; refuses a wrong or expired one. */
    void useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone)) || System.currentTimeMillis() - codeTimes.get(phone) > CODE_LIFETIME) {
            throw new Failure(500, "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    private static String phone(Call call) {
        String phone = call.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure(500, "请输入正确的手机号");
        }
        return phone;
    }

    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        System.out.println("[sms] to " + phone + ": 您的验证码是" + code + "，5分钟内有效。");
        return "发送成功";
    }

    private Object sendCodeAfterCaptcha(Call call) {
        String phone = phone(call);
        String uid = String.valueOf(call.param("uid"));
        String answer = call.param("code");
        if (answer == null || !answer.equalsIgnoreCase(captchas.get(uid))) {
            throw new Failure(500, "图形验证码错误");
        }
        captchas.remove(uid);
        return sendCode(phone);
    }

    private Object captchaImage(Call call) throws IOException {
        String uid = call.param("uid");
        if (uid == null || uid.isEmpty()) {
            throw new Failure(500, "缺少uid");
        }
        StringBuilder text = new StringBuilder();
        BufferedImage image = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < 4; i++) {
            char c = CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length()));
            text.append(c);
            g.setColor(new Color(random.nextInt(0x808080)));
            g.drawString(String.valueOf(c), 10 + i * 26, 29 + random.nextInt(7));
        }
        g.dispose();
        captchas.put(uid, text.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        call.contentType = "image/png";
        return out.toByteArray();
    }

    /** type 1 registers (SMS code needed); type 2 logs in by SMS code or by password. */
    private Object registerOrLogin(Call call) {
        String phone = phone(call);
        String code = call.param("code");
        String password = call.param("password");
        boolean register = call.intParam("type", 2) == 1;
        boolean byCode = register || code != null && !code.isEmpty();
        if (byCode && (code == null || !code.equals(codes.get(phone))
                || System.currentTimeMillis() - codeTimes.get(phone) > CODE_LIFETIME)) {
            throw new Failure(500, "验证码错误或已过期");
        }
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (phone.equals(u.get("phone").getAsString())) {
                user = u;
            }
        }
        if (user == null && !register) {
            // no sessionId: the app shows its sign-up form for this phone
            JsonObject unknown = new JsonObject();
            unknown.addProperty("phone", phone);
            unknown.addProperty("isRegister", 0);
            return unknown;
        }
        if (user == null) {
            user = newUser(phone, password, call.param("inviteCode"));
        } else if (!byCode && (password == null || user.get("password") == null
                || !password.equals(user.get("password").getAsString()))) {
            throw new Failure(500, "手机号或密码错误");
        }
        codes.remove(phone);
        JsonObject reply = view(user);
        String token = newSession(user);
        reply.addProperty("sessionId", token);
        reply.addProperty("token", token);
        return reply;
    }

    /** Ends the session the request carries (PublicResult). */
    private Object logout(Call call) {
        loggedIn(call);
        sessions.remove(call.token());
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    /** Deletion asked (userStatus 2, pending) or cancelled (0) for the signed-in user (PublicResult). */
    private Object closing(Call call, int status) {
        loggedIn(call).addProperty("userStatus", status);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    private JsonObject newUser(String phone, String password, String inviterCode) {
        JsonObject user = new JsonObject();
        String id = String.valueOf(++lastUserId);
        user.addProperty("userId", id);
        user.addProperty("phone", phone);
        if (password != null && !password.isEmpty()) {
            user.addProperty("password", password);
        }
        user.addProperty("nickName", "用户" + phone.substring(7));
        user.addProperty("inviteCode", new BigInteger(30, random).toString(36).toUpperCase());
        for (JsonObject u : users.values()) {
            if (inviterCode != null && inviterCode.equalsIgnoreCase(u.get("inviteCode").getAsString())) {
                user.addProperty("inviterId", u.get("userId").getAsString());
                user.addProperty("inviteTime", now());
            }
        }
        users.put(id, user);
        return user;
    }

    private String newSession(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("userId").getAsString());
        return token;
    }

    /** A user as UserInfo reads it, without the password. */
    static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.addProperty("isSetPassword", view.remove("password") != null ? 1 : 0);
        view.addProperty("isRegister", 1);
        if (!view.has("userStatus")) {
            view.addProperty("userStatus", 0);
        }
        if (!view.has("vipStatus")) {
            view.addProperty("vipStatus", "0");
        }
        return view;
    }

    private Object userById(Call call) {
        loggedIn(call);
        JsonObject user = users.get(call.rest);
        if (user == null) {
            throw new Failure(500, "用户不存在");
        }
        return view(user);
    }

    /** The user's balances (WalletInfoBean); one the user has never had is 0. */
    private Object wallet(Call call) {
        JsonObject user = loggedIn(call);
        JsonObject wallet = new JsonObject();
        for (String name : new String[] {"balance", "honeyBalance", "mbBalance", "redBalance",
                "creationBalance", "distributionBalance", "contractBalance"}) {
            wallet.addProperty(name, user.has(name) ? user.get(name).getAsDouble() : 0);
        }
        return wallet;
    }

    /** The mhxq SDK's login: the signed app user gets a session of its own (UserInfoBean). */
    private Object tripartiteLogin(Call call) {
        String sign = call.param("sign");
        if (sign == null || !sign.equalsIgnoreCase(md5(call.param("agentCode") + call.param("timestamp") + appKey))) {
            throw new Failure(500, "签名错误");
        }
        JsonObject user = users.get(String.valueOf(call.param("identification")));
        if (user == null) {
            throw new Failure(500, "用户不存在");
        }
        JsonObject view = view(user);
        JsonObject reply = new JsonObject();
        reply.addProperty("identification", user.get("userId").getAsString());
        reply.addProperty("userId", user.get("userId").getAsString());
        reply.addProperty("sessionId", newSession(user));
        reply.add("phone", view.get("phone"));
        reply.add("vipStatus", view.get("vipStatus"));
        reply.add("vipExpiresTime", view.get("vipExpiresTime"));
        return reply;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
