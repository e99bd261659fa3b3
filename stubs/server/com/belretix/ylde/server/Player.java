/*
 * Part of the API server stand-in (ApiServer): the player's calls. Per user it keeps which episodes
 * are unlocked, which dramas are followed, what was watched last, its coin (mbBalance) and points
 * (integral) balances and drama VIP, and moves them (through Pay.move) as each call does: coin and points unlocks,
 * rewarded-ad unlocks of three episodes, the watch-time reward. Orders that Alipay would pay
 * (buyVip, mbOrder) are kept unpaid, as the Alipay stand-in never answers paid.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Player {

    private static final long DAY = 24 * 3600_000L;

    private final ApiServer server;
    private final Map<String, JsonObject> adLogs = new HashMap<>();
    /** Per user id: unlocked (drama id -> episode numbers), follows, watched, vipUntil, watchRewardAt. */
    private final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, JsonObject> orders = new HashMap<>();
    private long lastId;

    Player(ApiServer server) {
        this.server = server;
        server.route("GET", "applet/playlet/getPlayletNumUrl", this::episodeUrl);
        server.route("GET", "applet/playlet/watch/record/last", this::lastWatched);
        server.route("POST", "applet/playlet/watch/record/save", this::saveWatched);
        server.route("POST", "applet/playlet/action", this::follow);
        server.route("GET", "applet/playlet/list", this::dramaList);
        server.route("POST", "applet/mine/honey/mbPay", this::coinPay);
        server.route("POST", "applet/ad/log/add", this::adLogAdd);
        server.route("GET", "applet/ad/log/updateIsClick", this::adWatched);
        server.route("GET", "applet/playlet/info/triplet", this::adUnlock);
        server.route("GET", "applet/login/getAdvertisingId", c -> server.seed.get("playerAd"));
        server.route("GET", "applet/video/getSettingInfo", c -> server.seed.get("unlockConfigs"));
        server.route("POST", "applet/video/unlocking", this::pointsUnlock);
        server.route("POST", "applet/system/type/video/buyVip", c -> order(c, "vip"));
        server.route("POST", "applet/mine/honey/mbOrder", c -> order(c, "series"));
        server.route("GET", "applet/welfare/tasks/watchVideo", this::watchReward);
    }

    private JsonObject drama(String playletId) {
        for (JsonObject d : server.catalog.list("dramas")) {
            if (d.get("playletId").getAsString().equals(playletId)) {
                return d;
            }
        }
        throw new Failure(500, "短剧不存在");
    }

    private static String id(Call call, String name) {
        String value = call.param(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(500, "缺少参数: " + name);
        }
        return String.valueOf((long) Double.parseDouble(value));
    }

    private JsonObject of(JsonObject user) {
        return users.computeIfAbsent(user.get("userId").getAsString(), id -> new JsonObject());
    }

    /** The user's state of that name, made on first use. */
    private JsonObject state(JsonObject user, String name) {
        JsonObject of = of(user);
        if (!of.has(name)) {
            of.add(name, new JsonObject());
        }
        return of.getAsJsonObject(name);
    }

    private static double number(JsonObject user, String name) {
        return user.has(name) ? user.get(name).getAsDouble() : 0;
    }

    /** Whether episode num (1-based) of the drama plays for user: free, bought, VIP or ad-unlocked. */
    boolean playable(JsonObject user, JsonObject drama, int num) {
        if (drama.get("needVip").getAsInt() == 0 || num <= drama.get("vipNum").getAsInt()) {
            return true;
        }
        if (user == null) {
            return false;
        }
        if (number(of(user), "vipUntil") > System.currentTimeMillis()) {
            return true;
        }
        JsonElement nums = state(user, "unlocked").get(drama.get("playletId").getAsString());
        return nums != null && (nums.getAsJsonArray().contains(new JsonPrimitive(0))
                || nums.getAsJsonArray().contains(new JsonPrimitive(num)));
    }

    boolean follows(JsonObject user, String playletId) {
        return user != null && state(user, "follows").has(playletId);
    }

    /** num 0 stands for the whole series. */
    private void unlock(JsonObject user, String playletId, int num) {
        JsonObject unlocked = state(user, "unlocked");
        if (!unlocked.has(playletId)) {
            unlocked.add(playletId, new JsonArray());
        }
        unlocked.getAsJsonArray(playletId).add(num);
    }

    private static JsonObject video(JsonObject drama, int num, boolean playable) {
        JsonObject video = new JsonObject();
        video.add("playletId", drama.get("playletId"));
        video.addProperty("num", num);
        video.addProperty("title", drama.get("playletName").getAsString() + " 第" + num + "集");
        video.add("numCover", drama.get("cover"));
        video.add("mbNumber", drama.get("unlockNumMb"));
        if (playable) {
            JsonElement file = drama.getAsJsonArray("episodes").get(num - 1);
            video.add("url", file);
            video.add("m3u8url", file);
        }
        return video;
    }

    /** An episode's video (VideoInfoModel), with its address only once it plays for the user. */
    JsonObject video(JsonObject user, JsonObject drama, int num) {
        return video(drama, num, playable(user, drama, num));
    }

    private int episode(JsonObject drama, Call call, String name) {
        int num = call.intParam(name, 0);
        if (num < 1 || num > drama.getAsJsonArray("episodes").size()) {
            throw new Failure(500, "剧集不存在");
        }
        return num;
    }

    private Object episodeUrl(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject drama = drama(id(call, "playletId"));
        int num = episode(drama, call, "num");
        if (!playable(user, drama, num)) {
            throw new Failure(500, "剧集未解锁");
        }
        return video(user, drama, num);
    }

    /** GetPlayletLogModel of the drama, or no data when the user never watched it. */
    private Object lastWatched(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        String playletId = id(call, "playletId");
        JsonObject record = state(user, "watched").getAsJsonObject(playletId);
        if (record == null) {
            return null;
        }
        JsonObject log = new JsonObject();
        log.addProperty("playletId", Long.parseLong(playletId));
        log.add("num", record.get("num"));
        log.add("progressBar", record.get("progressBar"));
        return log;
    }

    private Object saveWatched(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject drama = drama(id(call, "playletId"));
        int num = episode(drama, call, "num");
        if (!playable(user, drama, num)) {
            throw new Failure(500, "剧集未解锁");
        }
        JsonObject record = new JsonObject();
        record.addProperty("num", num);
        record.addProperty("progressBar", call.intParam("progressBar", 0));
        record.addProperty("time", System.nanoTime());
        state(user, "watched").add(drama.get("playletId").getAsString(), record);
        return "success";
    }

    /** action 2 follows the drama (追剧), or unfollows it when it is followed. */
    private Object follow(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        String playletId = drama(id(call, "playletId")).get("playletId").getAsString();
        if (call.intParam("action", 0) != 2) {
            throw new Failure(500, "操作类型错误");
        }
        JsonObject follows = state(user, "follows");
        if (follows.has(playletId)) {
            follows.remove(playletId);
        } else {
            follows.addProperty(playletId, System.nanoTime());
        }
        return "success";
    }

    /** Dramas as PlayletListBean: history=true the watched ones, action=2 the followed ones, latest first. */
    private Object dramaList(Call call) {
        boolean history = Boolean.parseBoolean(call.param("history"));
        boolean followed = call.intParam("action", 0) == 2;
        JsonObject user = history || followed ? server.accounts.loggedIn(call) : server.accounts.user(call);
        JsonObject watched = user == null ? new JsonObject() : state(user, "watched");
        JsonObject follows = user == null ? new JsonObject() : state(user, "follows");
        List<JsonObject> rows = new ArrayList<>();
        Map<JsonObject, Long> order = new HashMap<>();
        for (JsonObject drama : server.catalog.list("dramas")) {
            String id = drama.get("playletId").getAsString();
            if (history && !watched.has(id) || followed && !follows.has(id)) {
                continue;
            }
            JsonObject row = Catalog.playlet(drama);
            row.addProperty("isCollect", follows.has(id));
            JsonObject record = watched.getAsJsonObject(id);
            row.addProperty("currentWatchNum", record == null ? 0 : record.get("num").getAsInt());
            order.put(row, history ? record.get("time").getAsLong() : followed ? follows.get(id).getAsLong() : -rows.size());
            rows.add(row);
        }
        rows.sort(Comparator.comparing(order::get, Comparator.reverseOrder()));
        return Catalog.page(rows, Math.max(1, call.intParam("pageNum", 1)), Math.max(1, call.intParam("pageSize", 10)));
    }

    /** Unlocks one episode with coins at the drama's price; too few coins are refused. */
    private Object coinPay(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject drama = drama(id(call, "playletId"));
        int num = episode(drama, call, "playletNum");
        if (playable(user, drama, num)) {
            throw new Failure(500, "该集已解锁");
        }
        double price = drama.get("unlockNumMb").getAsDouble();
        if (number(user, "mbBalance") < price) {
            throw new Failure(500, "金币不足");
        }
        server.pay.move(user, Pay.COINS, -price, "解锁" + drama.get("playletName").getAsString() + "第" + num + "集", null);
        unlock(user, drama.get("playletId").getAsString(), num);
        return "success";
    }

    /** An ad view (AddLookAdLogReq) begun for an episode; its id comes back. */
    private Object adLogAdd(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject drama = drama(id(call, "playletId"));
        JsonObject log = call.body.deepCopy();
        log.addProperty("playletId", drama.get("playletId").getAsString());
        log.addProperty("playletNum", episode(drama, call, "playletNum"));
        log.add("userId", user.get("userId"));
        log.addProperty("watched", false);
        log.addProperty("used", false);
        String id = String.valueOf(++lastId);
        adLogs.put(id, log);
        return id;
    }

    private JsonObject adLog(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject log = adLogs.get(call.param("adLogId"));
        if (log == null || !log.get("userId").equals(user.get("userId"))) {
            throw new Failure(500, "广告记录不存在");
        }
        return log;
    }

    /** The ad was watched to its end (PublicResult). */
    private Object adWatched(Call call) {
        adLog(call).addProperty("watched", true);
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return result;
    }

    /** A watched ad unlocks its episode and the next two, once (PlayletDetailByIdModel with them). */
    private Object adUnlock(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject log = adLog(call);
        if (!log.get("watched").getAsBoolean()) {
            throw new Failure(500, "广告未看完");
        }
        if (log.get("used").getAsBoolean()) {
            throw new Failure(500, "广告已使用");
        }
        log.addProperty("used", true);
        JsonObject drama = drama(log.get("playletId").getAsString());
        int total = drama.getAsJsonArray("episodes").size();
        JsonArray videos = new JsonArray();
        for (int num = log.get("playletNum").getAsInt(); num < log.get("playletNum").getAsInt() + 3 && num <= total; num++) {
            unlock(user, drama.get("playletId").getAsString(), num);
            videos.add(video(user, drama, num));
        }
        JsonObject detail = Catalog.playlet(drama);
        detail.remove("playletTags");
        detail.add("officialVideos", videos);
        return detail;
    }

    /** Points unlock (type 2 a year of drama VIP, 3 thirty days, 4 the whole series) at the configured amount. */
    private Object pointsUnlock(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        int type = call.intParam("type", 0);
        JsonObject config = null;
        for (JsonElement e : server.seed.getAsJsonArray("unlockConfigs")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsInt() == type && type >= 2 && type <= 4 && c.get("ifOpen").getAsBoolean()) {
                config = c;
            }
        }
        if (config == null) {
            throw new Failure(500, "解锁方式不存在");
        }
        double amount = config.get("amount").getAsDouble();
        if (number(user, "integral") < amount) {
            throw new Failure(500, "积分不足");
        }
        String playletId = type == 4 ? drama(id(call, "playletId")).get("playletId").getAsString() : null;
        server.pay.move(user, Pay.POINTS, -amount, config.get("typeName").getAsString(), null);
        if (type == 4) {
            unlock(user, playletId, 0);
        } else {
            long from = Math.max(System.currentTimeMillis(), (long) number(of(user), "vipUntil"));
            of(user).addProperty("vipUntil", from + (type == 2 ? 365 : 30) * DAY);
        }
        return "success";
    }

    /** An Alipay order for drama VIP or the whole series; it stays unpaid. The reply is the order string. */
    private Object order(Call call, String kind) {
        JsonObject user = server.accounts.loggedIn(call);
        double money = Double.parseDouble(String.valueOf(call.param("money")));
        if (money <= 0) {
            throw new Failure(500, "金额错误");
        }
        JsonObject order = call.body.deepCopy();
        String no = "YL" + System.currentTimeMillis() + (++lastId);
        order.addProperty("kind", kind);
        order.add("userId", user.get("userId"));
        order.addProperty("paid", false);
        orders.put(no, order);
        return Pay.alipayOrder(no, String.valueOf(money));
    }

    /** Points for watch time, at most once per interval. */
    private Object watchReward(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject reward = server.seed.getAsJsonObject("watchReward");
        long now = System.currentTimeMillis();
        if (now - (long) number(of(user), "watchRewardAt") < reward.get("intervalSeconds").getAsLong() * 1000) {
            throw new Failure(500, "观看时长不足");
        }
        of(user).addProperty("watchRewardAt", now);
        server.pay.move(user, Pay.POINTS, reward.get("points").getAsDouble(), "看剧奖励", null);
        return "success";
    }

    /** When the user's VIP (bought with points) ends, in ms; 0 if never. */
    long vipUntil(JsonObject user) {
        return (long) number(of(user), "vipUntil");
    }
}
