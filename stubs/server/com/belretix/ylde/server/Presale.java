/*
 * Part of the API server stand-in (ApiServer): a pre-sale drama's detail and trailer, and buying
 * its shares with coins (the user's mbBalance). Per user it keeps the shares held in each batch (a
 * pre-sale's id is its batch id); a buy is refused with the codes the app's InvestPlayletDialog
 * tells apart: 500 too few coins (余额不足), 180 not on sale, 181 too few shares left, 182 over the
 * user's purchase limit, 183 an early purchase (schedule 4) without a priority-purchase card, which
 * the buy then uses (Welfare keeps the cards).
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class Presale {

    private final ApiServer server;
    /** Per user id: batch id -> shares held. */
    private final Map<String, Map<Integer, Integer>> holdings = new HashMap<>();

    Presale(ApiServer server) {
        this.server = server;
        server.route("GET", "applet/preparePlaylet/info", this::info);
        server.route("POST", "applet/preparePlaylet/buy2", this::buy);
        server.route("GET", "applet/preparePlaylet/detail", this::trailer);
    }

    private JsonObject preSale(int id) {
        for (JsonObject p : server.catalog.list("preparePlaylets")) {
            if (p.get("id").getAsInt() == id) {
                return p;
            }
        }
        throw new Failure(500, "短剧不存在");
    }

    private Object info(Call call) {
        JsonObject view = Catalog.preSale(preSale(call.intParam("id", 0)));
        view.addProperty("hasBuyCard", server.welfare.hasBuyCard(server.accounts.user(call)));
        return view;
    }

    /** num shares of the batch's drama, at its coin price, while it is on sale or, with a card, early. */
    private Object buy(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject p = preSale(call.intParam("batchId", 0));
        int num = call.intParam("num", 0);
        int schedule = Catalog.preSale(p).get("schedule").getAsInt();
        if (schedule != 2 && schedule != 4) {
            throw new Failure(180, "当前不在抢购时间");
        }
        if (schedule == 4 && !server.welfare.hasBuyCard(user)) {
            throw new Failure(183, "优先抢购卡次数不足");
        }
        int cap = p.get(schedule == 2 ? "onceLimit" : "beforehandLimit").getAsInt();
        if (num < 1 || num > cap) {
            throw new Failure(500, "单次最多购买" + cap + "份");
        }
        long left = p.get("sellNum").getAsLong() - p.get("soldNum").getAsLong();
        if (num > left) {
            throw new Failure(181, "剩余份数不足");
        }
        Map<Integer, Integer> held = holdings.computeIfAbsent(user.get("userId").getAsString(), id -> new HashMap<>());
        int batch = p.get("id").getAsInt();
        if (held.getOrDefault(batch, 0) + num > p.get("purchaseLimit").getAsInt()) {
            throw new Failure(182, "超出限购份数");
        }
        double cost = p.get("mbNum").getAsDouble() * num;
        double coins = user.has("mbBalance") ? user.get("mbBalance").getAsDouble() : 0;
        if (coins < cost) {
            throw new Failure(500, "余额不足");
        }
        if (schedule == 4) {
            server.welfare.useBuyCard(user);
        }
        user.addProperty("mbBalance", coins - cost);
        p.addProperty("soldNum", String.valueOf(p.get("soldNum").getAsLong() + num));
        held.merge(batch, num, Integer::sum);
        return "success";
    }

    /** The drama's released episodes (SubPlayletDetailByIdModel); those that don't play for the user come locked, without video. */
    private Object trailer(Call call) {
        JsonObject p = preSale(call.intParam("id", 0));
        JsonObject drama = null;
        for (JsonObject d : server.catalog.list("dramas")) {
            if (d.get("playletId").getAsString().equals(p.get("playletId").getAsString())) {
                drama = d;
            }
        }
        if (drama == null) {
            throw new Failure(500, "短剧未上映");
        }
        JsonObject user = server.accounts.user(call);
        JsonArray episodes = new JsonArray();
        for (int num = 1; num <= drama.getAsJsonArray("episodes").size(); num++) {
            boolean plays = server.player.playable(user, drama, num);
            JsonObject e = new JsonObject();
            e.addProperty("id", num);
            e.addProperty("episodeNum", num);
            e.add("cover", drama.get("cover"));
            e.addProperty("needVip", !plays);
            if (plays) {
                e.add("videoUrl", drama.getAsJsonArray("episodes").get(num - 1));
            }
            episodes.add(e);
        }
        JsonObject detail = new JsonObject();
        detail.add("id", p.get("id"));
        detail.add("playletName", drama.get("playletName"));
        detail.add("cover", drama.get("cover"));
        detail.add("episodeNum", drama.get("episodeNum"));
        detail.add("episodeList", episodes);
        return detail;
    }
}
