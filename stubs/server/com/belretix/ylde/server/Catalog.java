/*
 * Part of the API server stand-in (ApiServer): what the app reads on its way in (ad config and
 * self-run ads with their show/click log, CDN prefix, API hosts, app version, event tracking), the
 * theatre and pre-sale lists, drama details, dramas at random and coin packages, from the seed's state.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Catalog {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ApiServer server;
    private final JsonObject seed;
    private final Map<Integer, Integer> adShows = new HashMap<>();
    final List<JsonObject> adLogs = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();

    Catalog(ApiServer server) {
        this.server = server;
        seed = server.seed;
        long now = System.currentTimeMillis();
        for (JsonObject p : list("preparePlaylets")) {
            p.addProperty("startAt", now + p.remove("startInMinutes").getAsLong() * 60_000);
            p.addProperty("endAt", now + p.remove("endInMinutes").getAsLong() * 60_000);
        }
        server.route("GET", "applet/mf/advertising/integral/which", c -> seed.get("adConfig"));
        server.route("GET", "applet/mf/advertising/getDetail", this::adDetail);
        server.route("POST", "applet/mf/advertising/log/add", this::adLog);
        server.route("GET", "applet/mine/index/getCdnUrl", this::cdnUrl);
        server.route("GET", "applet/app/user/app_settings", this::appSettings);
        server.route("POST", "applet/blindBox/event/tracking/add", this::track);
        server.route("GET", "applet/playlet/classify/list", c -> sorted(list("classifies")));
        server.route("GET", "applet/explore/classifyList", this::dramaPage);
        server.route("GET", "applet/preparePlaylet/list", this::preSaleList);
        server.route("GET", "applet/preparePlayletTab/list", c -> seed.get("prepareTabs"));
        server.route("GET", "applet/banner/list", this::banners);
        server.route("GET", "applet/playlet/detail/*", this::dramaDetail);
        server.route("GET", "applet/mine/userHoneyMbrecharge/list", this::coinRecharges);
        server.route("GET", "applet/playlet/random", this::randomDramas);
        server.route("GET", "url/url.txt", this::baseUrls);
    }

    /** The seed's array name, as the objects themselves (the server's state). */
    List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        return list;
    }

    static String time(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    /** A page as PlayletListBean reads it. */
    static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        JsonArray rows = new JsonArray();
        for (long i = (long) (pageNum - 1) * pageSize; i < Math.min(all.size(), (long) pageNum * pageSize); i++) {
            rows.add(all.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", pageNum);
        page.addProperty("rowCount", rows.size());
        page.addProperty("total", all.size());
        page.add("rows", rows);
        return page;
    }

    private static int mfAdvertisingId(JsonObject ad) {
        return ad.getAsJsonObject("mfAdvertisingCreativity").get("mfAdvertisingId").getAsInt();
    }

    /** The highest bid among the ads whose budget still pays for one more show; none gives no data. */
    private Object adDetail(Call call) {
        JsonObject best = null;
        for (JsonObject ad : list("ads")) {
            double bid = ad.get("bidding").getAsDouble();
            boolean paid = (adShows.getOrDefault(mfAdvertisingId(ad), 0) + 1) * bid <= ad.get("budget").getAsDouble();
            if (paid && (best == null || bid > best.get("bidding").getAsDouble())) {
                best = ad;
            }
        }
        return best;
    }

    /** type 1 is a show, 2 a click (DspLogInfoReq). */
    private Object adLog(Call call) {
        int adId = call.intParam("mfAdvertisingId", 0);
        int type = call.intParam("type", 0);
        if (list("ads").stream().noneMatch(ad -> mfAdvertisingId(ad) == adId)) {
            throw new Failure(500, "广告不存在");
        }
        if (type != 1 && type != 2) {
            throw new Failure(500, "日志类型错误");
        }
        JsonObject log = call.body.deepCopy();
        JsonObject user = server.accounts.user(call);
        log.add("userId", user == null ? null : user.get("userId"));
        log.addProperty("createTime", time(System.currentTimeMillis()));
        adLogs.add(log);
        if (type == 1) {
            adShows.merge(adId, 1, Integer::sum);
        }
        return "success";
    }

    /** The CDN prefix comes in msg (BaseResp.fetchCdnData): this server's res/ folder. */
    private Object cdnUrl(Call call) {
        call.msg = call.base() + "res/";
        return call.msg;
    }

    private Object appSettings(Call call) {
        for (JsonObject settings : list("appSettings")) {
            if (settings.get("type").getAsString().equals(call.param("type"))) {
                JsonObject reply = settings.deepCopy();
                reply.addProperty("url", call.base() + reply.get("url").getAsString());
                return reply;
            }
        }
        throw new Failure(500, "暂无版本信息");
    }

    private Object track(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        if (call.param("eventKey") == null) {
            throw new Failure(500, "缺少事件");
        }
        JsonObject event = call.body.deepCopy();
        event.add("userId", user.get("userId"));
        if (call.param("createTime") == null) {
            event.addProperty("createTime", time(System.currentTimeMillis()));
        }
        events.add(event);
        return "success";
    }

    /** A drama as the lists show it (PlayletInfoModel): currentNum counts its released episodes. */
    static JsonObject playlet(JsonObject drama) {
        JsonObject p = drama.deepCopy();
        p.addProperty("currentNum", p.remove("episodes").getAsJsonArray().size());
        return p;
    }

    private Object dramaPage(Call call) {
        int classifyId = call.intParam("classifyId", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject drama : list("dramas")) {
            if (classifyId == 0 || drama.get("classifyId").getAsInt() == classifyId) {
                all.add(playlet(drama));
            }
        }
        return page(all, Math.max(1, call.intParam("pageNum", 1)), Math.max(1, call.intParam("pageSize", 10)));
    }

    /** The dramas as the lists show them, in a random order (猜你喜欢). */
    private Object randomDramas(Call call) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject drama : list("dramas")) {
            all.add(playlet(drama));
        }
        Collections.shuffle(all);
        return all;
    }

    /** A drama with its episodes (PlayletDetailByIdModel); only those that play for the user (Player.playable) come with their video. */
    private Object dramaDetail(Call call) {
        for (JsonObject drama : list("dramas")) {
            if (drama.get("playletId").getAsString().equals(call.rest)) {
                JsonObject detail = playlet(drama);
                JsonArray tags = new JsonArray();
                for (String name : drama.get("playletTags").getAsString().split(",")) {
                    JsonObject tag = new JsonObject();
                    tag.add("playletId", drama.get("playletId"));
                    tag.addProperty("tag", name);
                    tags.add(tag);
                }
                detail.add("playletTags", tags);
                JsonObject user = server.accounts.user(call);
                detail.addProperty("isCollect", server.player.follows(user, call.rest));
                JsonArray videos = new JsonArray();
                for (int num = 1; num <= drama.getAsJsonArray("episodes").size(); num++) {
                    videos.add(server.player.video(user, drama, num));
                }
                detail.add("officialVideos", videos);
                return detail;
            }
        }
        throw new Failure(500, "短剧不存在");
    }

    /** The coin packages on sale as PlayletRechargeModel, in their order; the first is the default. */
    private Object coinRecharges(Call call) {
        List<JsonObject> onSale = new ArrayList<>();
        for (JsonObject p : list("coinPackages")) {
            if (p.get("status").getAsInt() == 1) {
                onSale.add(p);
            }
        }
        onSale.sort(Comparator.comparingInt(p -> p.get("seq").getAsInt()));
        JsonArray rows = new JsonArray();
        for (JsonObject p : onSale) {
            JsonObject row = new JsonObject();
            row.addProperty("id", p.get("id").getAsInt());
            row.addProperty("typeName", p.get("name").getAsString());
            row.addProperty("money", p.get("price").getAsDouble());
            row.addProperty("rechargeNumber", p.get("coin").getAsDouble());
            row.addProperty("giveNumber", p.has("give") ? p.get("give").getAsDouble() : 0);
            row.addProperty("isDefault", rows.size() == 0 ? 1 : 0);
            row.addProperty("status", 0); // on sale, as the app reads status
            rows.add(row);
        }
        return rows;
    }

    /** The module's list of API hosts (BaseUrlModel): this server. */
    private Object baseUrls(Call call) {
        JsonObject url = new JsonObject();
        url.addProperty("url", call.base());
        url.addProperty("ifAvailable", true);
        JsonArray urls = new JsonArray();
        urls.add(url);
        return urls;
    }

    /** A pre-sale drama (PreparePlayletInfoModel) with its schedule as of now. */
    static JsonObject preSale(JsonObject p) {
        long now = System.currentTimeMillis();
        long start = p.get("startAt").getAsLong();
        long end = p.get("endAt").getAsLong();
        boolean soldOut = p.get("soldNum").getAsLong() >= p.get("sellNum").getAsLong();
        // before the start, a drama with an early-purchase cap (beforehandLimit) sells early to holders of a priority card
        int schedule = now < start ? (p.get("beforehandLimit").getAsInt() > 0 ? 4 : 1) : now < end && !soldOut ? 2 : 3;
        JsonObject view = p.deepCopy();
        view.remove("startAt");
        view.remove("endAt");
        view.addProperty("startTime", time(start).substring(5)); // MM-dd HH:mm:ss, as the app reads it
        view.addProperty("endTime", time(end));
        view.addProperty("schedule", schedule);
        view.addProperty("scheduleName", schedule == 1 ? "抢购排期" : schedule == 2 ? "抢购中" : schedule == 4 ? "提前抢购" : "已结束");
        view.addProperty("surplusTime", Math.max(0, start - now));
        view.addProperty("preparePlayletBatchId", p.get("id").getAsInt()); // each pre-sale is a batch of its own
        return view;
    }

    /** Without pageSize, the whole list (homePlayletList). */
    private Object preSaleList(Call call) {
        int tabId = call.intParam("tabId", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : list("preparePlaylets")) {
            if (tabId == 0 || p.get("tabId").getAsInt() == tabId) {
                all.add(preSale(p));
            }
        }
        int pageSize = Math.max(1, call.intParam("pageSize", Math.max(1, all.size())));
        return page(all, Math.max(1, call.intParam("pageNum", 1)), pageSize).get("rows");
    }

    private Object banners(Call call) {
        int tabId = call.intParam("tabId", 0);
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : sorted(list("banners"))) {
            if (tabId == 0 || b.get("tabId").getAsInt() == tabId) {
                banners.add(b);
            }
        }
        return banners;
    }
}
