/*
 * Part of the API server stand-in (ApiServer): the My page's and settings' calls. The profile
 * (nickname, avatar, real name, password, inviter) lives on the user object that Accounts holds;
 * uploaded avatars are kept in memory and served under res/avatar/ (the user's avatarUrl is the
 * full URL); the messages come from the seed's "messages" and each user's read ones are kept here.
 * The real-name check can reach no registry: it accepts a name with an ID number whose GB 11643
 * check digit is right.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Profile {

    private final ApiServer server;
    private final Map<String, byte[]> avatars = new HashMap<>();
    /** Per user id: the ids of the messages read. */
    private final Map<String, Set<String>> read = new HashMap<>();

    Profile(ApiServer server) {
        this.server = server;
        server.route("GET", "applet/system/type/getUserInfo", this::userInfo);
        server.route("POST", "applet/mine/info/modify/avatar", this::avatar);
        server.route("GET", "res/avatar/*", this::avatarFile);
        server.route("PUT", "applet/mine/info/modify/nick", this::nickname);
        server.route("GET", "applet/mine/index/updateUser", this::updateUser);
        server.route("GET", "applet/message/getMessageList", this::messages);
        server.route("GET", "applet/message/getMessageDetail", this::message);
        server.route("GET", "applet/message/getMessageCounts", this::unread);
        server.route("POST", "applet/mine/info/idcardVerify", this::idCard);
        server.route("GET", "applet/app/user/send/code/need/login", c -> server.accounts.sendCode(user(c).get("phone").getAsString()));
        server.route("GET", "applet/mine/index/updatePassword", this::password);
        server.route("GET", "applet/mine/index/bindInvitationCode", this::bindInviter);
        server.route("GET", "applet/mine/index/get/invitation/code", this::inviterCode);
    }

    private JsonObject user(Call call) {
        return server.accounts.loggedIn(call);
    }

    /** The user (UserInfo) with the VIP state that Player keeps. */
    private Object userInfo(Call call) {
        JsonObject user = user(call);
        JsonObject view = Accounts.view(user);
        long until = server.player.vipUntil(user);
        if (until > System.currentTimeMillis()) {
            view.addProperty("vipStatus", "1");
            view.addProperty("vipExpiresTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(until)));
        }
        return view;
    }

    private static String required(Call call, String name, String msg) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(500, msg);
        }
        return value.trim();
    }

    /** The multipart's file part is the new avatar (UpdateAvatarBean). */
    private Object avatar(Call call) {
        JsonObject user = user(call);
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new Failure(500, "请上传图片");
        }
        // ISO-8859-1 maps each byte to one char, so the part's bytes come back unchanged
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : body.split(delimiter)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) {
                continue;
            }
            String name = part.substring(0, head).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            String path = "avatar/" + user.get("userId").getAsString() + "-" + (avatars.size() + 1) + ext;
            avatars.put(path, part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            // a full URL of this server: the My page loads it as it is, the info screen adds the CDN base only to a relative one
            user.addProperty("avatarUrl", call.base() + "res/" + path);
            JsonObject reply = new JsonObject();
            reply.add("avatarUrl", user.get("avatarUrl"));
            return reply;
        }
        throw new Failure(500, "请上传图片");
    }

    private Object avatarFile(Call call) {
        byte[] file = avatars.get("avatar/" + call.rest);
        if (file == null) {
            throw new Failure(404, "no such file: /" + call.path);
        }
        String type = java.net.URLConnection.guessContentTypeFromName(call.rest);
        call.contentType = type == null ? "application/octet-stream" : type;
        return file;
    }

    private Object nickname(Call call) {
        String nick = required(call, "nickName", "请输入昵称");
        if (nick.length() > 16) {
            throw new Failure(500, "昵称不能超过16个字");
        }
        user(call).addProperty("nickName", nick);
        return "修改成功";
    }

    /** Sets the profile fields the request carries (UpdateUserInfoReq). */
    private Object updateUser(Call call) {
        JsonObject user = user(call);
        for (String name : new String[] {"nickName", "avatarUrl", "education", "birthday", "province", "city", "area"}) {
            if (call.param(name) != null) {
                user.addProperty(name, call.param(name));
            }
        }
        if (call.param("gender") != null) {
            user.addProperty("gender", call.intParam("gender", 0));
        }
        return "修改成功";
    }

    private Set<String> readBy(JsonObject user) {
        return read.computeIfAbsent(user.get("userId").getAsString(), id -> new HashSet<>());
    }

    /** A message as UnMessageModel reads it, with the user's read flag. */
    private JsonObject view(JsonObject user, JsonElement message) {
        JsonObject view = message.getAsJsonObject().deepCopy();
        view.add("userId", user.get("userId"));
        view.addProperty("isRead", readBy(user).contains(view.get("id").getAsString()) ? 1 : 0);
        return view;
    }

    private Object messages(Call call) {
        JsonObject user = user(call);
        JsonArray all = server.seed.getAsJsonArray("messages");
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = (Math.max(1, call.intParam("pageNum", 1)) - 1) * size;
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(view(user, all.get(i)));
        }
        return page;
    }

    /** Reading a message's detail marks it read. */
    private Object message(Call call) {
        JsonObject user = user(call);
        String id = String.valueOf(call.intParam("id", -1));
        for (JsonElement m : server.seed.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                readBy(user).add(id);
                return view(user, m);
            }
        }
        throw new Failure(500, "消息不存在");
    }

    private Object unread(Call call) {
        JsonObject user = user(call);
        return server.seed.getAsJsonArray("messages").size() - readBy(user).size();
    }

    /** OcrUserInfoReq: the name and ID number are kept as the user's verified real name. */
    private Object idCard(Call call) {
        JsonObject user = user(call);
        String name = required(call, "name", "姓名不能为空");
        String idCard = required(call, "idCard", "身份证号码不能为空").toUpperCase();
        if (!validIdCard(idCard)) {
            throw new Failure(500, "身份证号码不合法");
        }
        user.addProperty("realName", name);
        user.addProperty("cardId", idCard);
        user.addProperty("realNameStatus", 1);
        user.addProperty("isRealName", 1);
        return true;
    }

    /** 17 digits and the GB 11643 check character (weights 2^(17-i) mod 11). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** UpdatePasswordReq with the SMS code sent to the user's phone (PublicResult). */
    private Object password(Call call) {
        JsonObject user = user(call);
        String password = required(call, "password", "请输入密码");
        if (!password.equals(call.param("confirmPassword"))) {
            throw new Failure(500, "两次密码不同");
        }
        server.accounts.useCode(user.get("phone").getAsString(), call.param("code"));
        user.addProperty("password", password);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        return reply;
    }

    /** The inviter is named by phone or invite code, once, and not oneself. */
    private Object bindInviter(Call call) {
        JsonObject user = user(call);
        JsonObject inviter = server.accounts.find(required(call, "invitationCode", "请输入邀请人手机号或邀请码"));
        if (inviter == null) {
            throw new Failure(500, "邀请人不存在");
        }
        if (user.has("inviterId")) {
            throw new Failure(500, "已绑定邀请人");
        }
        if (inviter == user) {
            throw new Failure(500, "不能绑定自己");
        }
        user.add("inviterId", inviter.get("userId"));
        user.addProperty("inviteTime", Accounts.now());
        return "绑定成功";
    }

    /** The invite code of the user's inviter; "" while none is bound. */
    private Object inviterCode(Call call) {
        JsonObject user = user(call);
        if (!user.has("inviterId")) {
            return "";
        }
        JsonObject inviter = server.accounts.byId(user.get("inviterId").getAsString());
        return inviter == null ? "" : inviter.get("inviteCode").getAsString();
    }
}
