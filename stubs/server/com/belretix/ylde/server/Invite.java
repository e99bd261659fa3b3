/*
 * Part of the API server stand-in (ApiServer): inviting friends. The posters come from the seed's
 * invitePosters; a user's invite QR code is drawn (ZXing) from the download link that carries the
 * user's invite code. The invitation records are the users whose inviterId (set when they sign up
 * with an invite code or bind an inviter) is the signed-in user. Debris lives on the user object
 * as "debris" ({batchId: count}; the seed's userDebris starts it); giving moves one piece of a
 * batch to another user. The mentor's contact (the My page's 导师 and 官方微信 rows) is the seed's
 * mentor.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Invite {

    private final ApiServer server;

    Invite(ApiServer server) {
        this.server = server;
        for (Map.Entry<String, com.google.gson.JsonElement> e : server.seed.getAsJsonObject("userDebris").entrySet()) {
            JsonObject user = server.accounts.byId(e.getKey());
            if (user != null) {
                user.add("debris", e.getValue().deepCopy());
            }
        }
        server.route("GET", "applet/mine/recommendation/task/poster/list", this::posters);
        server.route("GET", "applet/mine/index/android/download/qrcode", this::downloadQrcode);
        server.route("POST", "applet/mine/index/inviteQrcode", c -> qrcodePath(server.accounts.loggedIn(c)));
        server.route("GET", "res/qrcode/*", this::qrcodeImage);
        server.route("GET", "applet/blindBox/card/invitation/record/page/list", this::records);
        server.route("POST", "applet/blindBox/debris/user/give2", this::give);
        server.route("GET", "applet/mine/recommendation/task/tutor/phone", this::mentor);
    }

    /** SharePosterModel: the poster paths on the CDN. */
    private Object posters(Call call) {
        server.accounts.loggedIn(call);
        JsonObject reply = new JsonObject();
        reply.add("url", server.seed.get("invitePosters"));
        return reply;
    }

    private static String qrcodePath(JsonObject user) {
        return "qrcode/" + user.get("inviteCode").getAsString() + ".png";
    }

    private static String downloadUrl(Call call, String inviteCode) {
        return call.base() + "res/web/download.html?inviteCode=" + inviteCode;
    }

    /** MyInviteQrcodeModel: the QR code's path on the CDN and the download link it holds. */
    private Object downloadQrcode(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject reply = new JsonObject();
        reply.addProperty("qrcode", qrcodePath(user));
        reply.addProperty("downloadUrl", downloadUrl(call, user.get("inviteCode").getAsString()));
        return reply;
    }

    /** The QR code (PNG) of the download link for the invite code the file is named after. */
    private Object qrcodeImage(Call call) throws IOException {
        String code = call.rest.replaceFirst("\\.png$", "");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(downloadUrl(call, code), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            call.contentType = "image/png";
            return out.toByteArray();
        } catch (WriterException e) {
            throw new Failure(500, "二维码生成失败");
        }
    }

    private static int qmRank(JsonObject user) {
        return user.has("qmRank") ? user.get("qmRank").getAsInt() : 0;
    }

    /** InviteInfoModel: the user's invitees counted by rank, and one page of those of the rank asked for, newest first. */
    private Object records(Call call) {
        JsonObject me = server.accounts.loggedIn(call);
        String qmRank = call.param("qmRank");
        int[] counts = new int[4];
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : server.accounts.all()) {
            if (!u.has("inviterId") || !u.get("inviterId").getAsString().equals(me.get("userId").getAsString())) {
                continue;
            }
            int rank = qmRank(u);
            if (rank >= 0 && rank < counts.length) {
                counts[rank]++;
            }
            if (qmRank == null || rank == call.intParam("qmRank", 0)) {
                JsonObject row = new JsonObject();
                row.add("userId", u.get("userId"));
                row.add("nickName", u.get("nickName"));
                row.add("phone", u.get("phone"));
                row.add("avatarUrl", u.get("avatarUrl"));
                row.add("createTime", u.get("inviteTime"));
                row.addProperty("qmRank", rank);
                rows.add(0, row);
            }
        }
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = (Math.max(1, call.intParam("pageNum", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))) {
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.add("list", list);
        JsonObject reply = new JsonObject();
        for (int i = 0; i < counts.length; i++) {
            reply.addProperty("qmRank" + i + "Count", String.valueOf(counts[i]));
        }
        reply.add("recordList", page);
        return reply;
    }

    /** MentorWxModel: the mentor's phone and WeChat id. */
    private Object mentor(Call call) {
        server.accounts.loggedIn(call);
        return server.seed.get("mentor");
    }

    /** Gives one piece of debris of batch id to user userId; refused without any left. */
    private Object give(Call call) {
        JsonObject me = server.accounts.loggedIn(call);
        String batch = String.valueOf(call.intParam("id", 0));
        JsonObject to = server.accounts.byId(String.valueOf(call.intParam("userId", 0)));
        if (to == null || to == me) {
            throw new Failure(500, "受赠用户不存在");
        }
        JsonObject mine = me.has("debris") ? me.getAsJsonObject("debris") : new JsonObject();
        int left = mine.has(batch) ? mine.get(batch).getAsInt() : 0;
        if (left < 1) {
            throw new Failure(500, "碎片不足");
        }
        mine.addProperty(batch, left - 1);
        me.add("debris", mine);
        if (!to.has("debris")) {
            to.add("debris", new JsonObject());
        }
        JsonObject theirs = to.getAsJsonObject("debris");
        theirs.addProperty(batch, (theirs.has(batch) ? theirs.get(batch).getAsInt() : 0) + 1);
        return true;
    }
}
