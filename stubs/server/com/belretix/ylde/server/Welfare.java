/*
 * Part of the API server stand-in (ApiServer): the props mall and each user's props, the welfare
 * center (daily sign-in with its seven-day rewards, the calendar reminder task, the task list and
 * the coin summary and flow), the course purchase (userBuyActive) and the old welfare page's
 * speech-voice red packets. Coins are the user's mbBalance; props are bought with them, sign-in
 * and the reminder add to them. A red packet adds the seed's speechVoice points to the user's
 * points (integral, through Pay.move), at most dayCount a day. Per user it keeps the props
 * bought, the sign-in streak, whether the reminder was set, the coin records and today's red
 * packets.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Welfare {

    private static final long DAY = 24 * 3600_000L;
    /** The code BaseResp.ERROR_CODE_104 (余额不足) on which the app offers the coin recharge. */
    private static final int COIN_INSUFFICIENT = 104;

    private final ApiServer server;
    /** Per user id: props (owned props), signedOn, streak, calendar, flows (coin records). */
    private final Map<String, JsonObject> users = new HashMap<>();
    private long lastId;

    Welfare(ApiServer server) {
        this.server = server;
        for (JsonObject task : server.catalog.list("welfareTasks")) {
            if (task.has("endInDays")) {
                task.addProperty("endTime", Catalog.time(System.currentTimeMillis() + task.remove("endInDays").getAsLong() * DAY));
            }
        }
        server.route("GET", "applet/prop/config/list", this::propList);
        server.route("GET", "applet/prop/config/detail", c -> propView(prop(c), server.accounts.user(c)));
        server.route("POST", "applet/prop/buy", this::buyProp);
        server.route("GET", "applet/prop/myList", c -> state(server.accounts.loggedIn(c)).get("props"));
        server.route("GET", "applet/welfare/tasks/list", this::tasks);
        server.route("GET", "applet/welfare/tasks/signIn", this::signIn);
        server.route("GET", "applet/welfare/tasks/joinCalendar", this::joinCalendar);
        server.route("GET", "applet/welfare/tasks/ylbInfo", this::coinInfo);
        server.route("GET", "applet/welfare/tasks/ylbDetail", this::coinRecords);
        server.route("GET", "applet/userBuyActive/config", this::course);
        server.route("POST", "applet/userBuyActive/buy", this::buyCourse);
        server.route("POST", "applet/mf/advertising/integral/red/integral/add", this::redPacket);
        server.route("GET", "applet/mf/advertising/integral/red/integral/watch", this::redPacketWatched);
        server.route("GET", "applet/mf/advertising/integral/red/integral/day/count", this::redPacketCount);
    }

    private JsonObject state(JsonObject user) {
        return users.computeIfAbsent(user.get("userId").getAsString(), id -> {
            JsonObject s = new JsonObject();
            s.add("props", new JsonArray());
            s.add("flows", new JsonArray());
            s.addProperty("streak", 0);
            s.addProperty("calendar", false);
            return s;
        });
    }

    private static double coins(JsonObject user) {
        return user.has("mbBalance") ? user.get("mbBalance").getAsDouble() : 0;
    }

    /** Moves the user's coins by amount (negative spends) and records it as ylbDetail shows it. */
    private void move(JsonObject user, double amount, String title, int type) {
        if (coins(user) + amount < 0) {
            throw new Failure(COIN_INSUFFICIENT, "余额不足");
        }
        user.addProperty("mbBalance", coins(user) + amount);
        JsonObject flow = new JsonObject();
        flow.addProperty("id", String.valueOf(++lastId));
        flow.addProperty("orderNo", "YLB" + System.currentTimeMillis() + lastId);
        flow.addProperty("title", title);
        flow.addProperty("coin", String.valueOf(Math.abs(amount)));
        flow.addProperty("flowDirection", amount >= 0 ? 1 : 2);
        flow.addProperty("balance", String.valueOf(coins(user)));
        flow.addProperty("type", type);
        flow.add("userId", user.get("userId"));
        flow.addProperty("createTime", Catalog.time(System.currentTimeMillis()));
        flow.addProperty("day", LocalDate.now().toString());
        state(user).getAsJsonArray("flows").add(flow);
    }

    // ---- props ----

    private JsonObject prop(Call call) {
        int id = call.intParam("id", -1);
        for (JsonObject p : server.catalog.list("props")) {
            if (p.get("id").getAsInt() == id) {
                return p;
            }
        }
        throw new Failure(500, "道具不存在");
    }

    private int owned(JsonObject user, JsonObject prop) {
        int n = 0;
        for (JsonElement e : state(user).getAsJsonArray("props")) {
            n += e.getAsJsonObject().get("id").equals(prop.get("id")) ? 1 : 0;
        }
        return n;
    }

    /** A prop as PropsMallModel reads it; canBuy while stock lasts and the user is under the limit. */
    private JsonObject propView(JsonObject prop, JsonObject user) {
        JsonObject view = prop.deepCopy();
        view.addProperty("canBuy", prop.get("stockNum").getAsInt() > 0
                && (user == null || owned(user, prop) < prop.get("userLimitNum").getAsInt()));
        return view;
    }

    private Object propList(Call call) {
        JsonObject user = server.accounts.user(call);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.catalog.list("props")) {
            list.add(propView(p, user));
        }
        return list;
    }

    /** One prop for its coin price; too few coins is code 104 (余额不足), which sends the app to recharge. */
    private Object buyProp(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject prop = prop(call);
        if (prop.get("stockNum").getAsInt() <= 0) {
            throw new Failure(500, "道具已售罄");
        }
        if (owned(user, prop) >= prop.get("userLimitNum").getAsInt()) {
            throw new Failure(500, "已达单账号限购份数");
        }
        move(user, -prop.get("coinPrice").getAsDouble(), "购买" + prop.get("title").getAsString(), 3);
        prop.addProperty("stockNum", prop.get("stockNum").getAsInt() - 1);
        prop.addProperty("saleNum", prop.get("saleNum").getAsInt() + 1);
        JsonObject mine = prop.deepCopy();
        mine.addProperty("surplusNum", prop.get("useNum").getAsInt());
        mine.addProperty("endAt", System.currentTimeMillis() + prop.get("validDate").getAsLong() * DAY);
        mine.addProperty("endDate", Catalog.time(mine.get("endAt").getAsLong()));
        state(user).getAsJsonArray("props").add(mine);
        return true;
    }

    /** A priority-purchase card (propType 1) of the user's with uses and time left, or null. */
    private JsonObject buyCard(JsonObject user) {
        for (JsonElement e : state(user).getAsJsonArray("props")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("propType").getAsInt() == 1 && p.get("surplusNum").getAsInt() > 0
                    && p.get("endAt").getAsLong() > System.currentTimeMillis()) {
                return p;
            }
        }
        return null;
    }

    /** For the pre-sale part: PreparePlayletInfoModel.hasBuyCard. */
    boolean hasBuyCard(JsonObject user) {
        return user != null && buyCard(user) != null;
    }

    /** For the pre-sale part: a purchase before the sale opens uses one use of the card; false without one. */
    boolean useBuyCard(JsonObject user) {
        JsonObject card = buyCard(user);
        if (card != null) {
            card.addProperty("surplusNum", card.get("surplusNum").getAsInt() - 1);
        }
        return card != null;
    }

    // ---- welfare center ----

    /** Today's sign-in day of the week's seven (1..7), or 0 when the streak is broken. */
    private int streak(JsonObject state) {
        String last = state.has("signedOn") ? state.get("signedOn").getAsString() : "";
        boolean kept = last.equals(LocalDate.now().toString()) || last.equals(LocalDate.now().minusDays(1).toString());
        return kept ? state.get("streak").getAsInt() : 0;
    }

    private JsonObject task(int type) {
        for (JsonObject t : server.catalog.list("welfareTasks")) {
            if (t.get("type").getAsInt() == type) {
                return t;
            }
        }
        throw new Failure(500, "任务不存在");
    }

    /** The tasks (WelfareTaskModel) with the user's state: sign-in day and whether each is done. */
    private Object tasks(Call call) {
        JsonObject user = server.accounts.user(call);
        JsonObject state = user == null ? null : state(user);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : server.catalog.list("welfareTasks")) {
            JsonObject view = t.deepCopy();
            int type = t.get("type").getAsInt();
            boolean done = state != null && (type == 4 && LocalDate.now().toString().equals(
                    state.has("signedOn") ? state.get("signedOn").getAsString() : null)
                    || type == 6 && state.get("calendar").getAsBoolean());
            view.addProperty("isComplete", done ? 1 : 0);
            if (type == 4) {
                view.addProperty("signInDay", state == null ? 0 : streak(state));
            }
            list.add(view);
        }
        return list;
    }

    private static final String[] DAYS = {"oneDay", "twoDay", "threeDay", "fourDay", "fiveDay", "sixDay", "sevenDay"};

    /** Once a day: the streak goes on from yesterday (a new week after the seventh day) and pays that day's coins. */
    private Object signIn(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject state = state(user);
        if (LocalDate.now().toString().equals(state.has("signedOn") ? state.get("signedOn").getAsString() : null)) {
            throw new Failure(500, "今日已签到");
        }
        int day = streak(state) % 7 + 1;
        move(user, task(4).get(DAYS[day - 1]).getAsDouble(), "签到奖励", 1);
        state.addProperty("signedOn", LocalDate.now().toString());
        state.addProperty("streak", day);
        return "签到成功";
    }

    /** The sign-in reminder was put in the calendar: its reward, once. */
    private Object joinCalendar(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject state = state(user);
        if (state.get("calendar").getAsBoolean()) {
            throw new Failure(500, "已设置签到提醒");
        }
        move(user, task(6).get("rewardYlbNum").getAsDouble(), "签到提醒奖励", 2);
        state.addProperty("calendar", true);
        return "success";
    }

    /** WelfareCoinDetailModel: all coins, those rewarded today, and all rewarded. */
    private Object coinInfo(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        double today = 0;
        double rewarded = 0;
        for (JsonElement e : state(user).getAsJsonArray("flows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("type").getAsInt() <= 2) {
                rewarded += f.get("coin").getAsDouble();
                today += f.get("day").getAsString().equals(LocalDate.now().toString()) ? f.get("coin").getAsDouble() : 0;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("allYlb", String.valueOf(coins(user)));
        info.addProperty("todayYlb", String.valueOf(today));
        info.addProperty("rewardYlb", String.valueOf(rewarded));
        return info;
    }

    /** The user's coin records (EntertainmentCoinDetailModel), latest first, by page and limit. */
    private Object coinRecords(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonArray flows = state(user).getAsJsonArray("flows");
        int page = Math.max(1, call.intParam("page", 1));
        int limit = Math.max(1, call.intParam("limit", 10));
        List<JsonElement> rows = new ArrayList<>();
        for (int i = flows.size() - 1 - (page - 1) * limit; i >= 0 && rows.size() < limit; i--) {
            rows.add(flows.get(i));
        }
        return rows;
    }

    // ---- speech-voice red packets ----

    private int redPackets(JsonObject state) {
        return LocalDate.now().toString().equals(state.has("redOn") ? state.get("redOn").getAsString() : null) ? state.get("red").getAsInt() : 0;
    }

    /** A watched red packet's points (GetVideoJiFen.integral), while today's are under the limit. */
    private Object redPacket(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject voice = server.seed.getAsJsonObject("speechVoice");
        if (redPackets(state(user)) >= voice.get("dayCount").getAsInt()) {
            throw new Failure(500, "今日红包已领完");
        }
        server.pay.move(user, Pay.POINTS, voice.get("points").getAsDouble(), "语音红包", null);
        JsonObject reply = new JsonObject();
        reply.add("userId", user.get("userId"));
        reply.addProperty("integral", voice.get("points").getAsString());
        reply.addProperty("totalIntegral", user.get("integral").getAsString());
        return reply;
    }

    /** Counts one red packet today. */
    private Object redPacketWatched(Call call) {
        JsonObject state = state(server.accounts.loggedIn(call));
        state.addProperty("red", redPackets(state) + 1);
        state.addProperty("redOn", LocalDate.now().toString());
        return "success";
    }

    /** SpeechVoiceCountBean: the daily limit and today's red packets. */
    private Object redPacketCount(Call call) {
        JsonObject count = new JsonObject();
        count.addProperty("dayCount", server.seed.getAsJsonObject("speechVoice").get("dayCount").getAsString());
        count.addProperty("count", String.valueOf(redPackets(state(server.accounts.loggedIn(call)))));
        return count;
    }

    // ---- course ----

    private Object course(Call call) {
        JsonObject course = server.seed.getAsJsonObject("course").deepCopy();
        course.addProperty("activateImagePath", call.base() + "res/" + course.get("activateImagePath").getAsString());
        return course;
    }

    private Object buyCourse(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject course = server.seed.getAsJsonObject("course");
        if (call.intParam("id", 0) != course.get("id").getAsInt()) {
            throw new Failure(500, "课程不存在");
        }
        move(user, -course.get("activateCoinPrice").getAsDouble(), "购买教程", 4);
        return 1;
    }
}
