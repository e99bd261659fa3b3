/*
 * Part of the API server stand-in (ApiServer): the wallet and its payments. Balances live on the
 * user object (balance: money, mbBalance: coins, integral: points); move() changes one and records
 * the move as a wallet flow row (flowType 1 money, 2 coins, 5 points) that pageWalletFlow lists
 * (and newWallet/list, the coin records). Coin packages (coinPackages), VIP tiers (vipPackages),
 * pay types and entertainment cards come from the seed. Paying from the wallet balance (payType 5)
 * moves the money at once, with the service charge; every other pay type makes an order that
 * stays unpaid (the payment services can't be had), whose pay URL is a page of this server saying
 * so. Such orders need a bound inviter first. The recharge screen's VIP plans (system/type) are
 * the same tiers; buying one makes an unpaid order answered as an Alipay order string. Paying for
 * welfare (integral/pay, type 1) makes an unpaid Alipay order at the seed's welfarePrice and
 * answers its order string. Entertainment cards are bought with coins and kept per user, their
 * subsidy coins waiting to be released.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Pay {

    static final int MONEY = 1;
    static final int COINS = 2;
    static final int POINTS = 5;
    private static final int BALANCE_PAY = 5;

    private final ApiServer server;
    private final List<JsonObject> flows = new ArrayList<>();
    /** Order number -> order (kind, userId, payType, money, paid). */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Per user id: the entertainment cards bought. */
    private final Map<String, JsonArray> cards = new HashMap<>();
    private long lastId;

    Pay(ApiServer server) {
        this.server = server;
        server.route("GET", "applet/blindBox/card/wallet/info", this::wallet);
        server.route("POST", "applet/blindBox/card/wallet/pageWalletFlow", this::walletFlow);
        server.route("GET", "applet/blindBox/card/recreation/baby/list", c -> onSale("coinPackages"));
        server.route("GET", "applet/blindBox/card/recreation/baby/getServiceCharge", c -> serviceCharge());
        server.route("POST", "applet/pay/typeList", this::payTypes);
        server.route("POST", "applet/blindBox/card/recreation/baby/coinCharge", this::coinCharge);
        server.route("GET", "applet/vipConfig/list", this::vipList);
        server.route("POST", "applet/vipConfig/buyVip", this::buyVip);
        server.route("GET", "applet/system/type/list", this::vipPlans);
        server.route("POST", "applet/system/type/buyVip", this::buyVipPlan);
        server.route("GET", "applet/mine/newWallet/list", this::coinLog);
        server.route("GET", "applet/blindBox/card/recreation/list", c -> onSale("recreationCards"));
        server.route("GET", "applet/blindBox/card/recreation/user/myList", this::myCards);
        server.route("POST", "applet/blindBox/card/recreation/baby/babyPay", this::buyCard);
        server.route("GET", "applet/blindBox/card/interests", c -> server.seed.get("cardInterests"));
        server.route("GET", "pay/*", this::cashier);
        server.route("POST", "applet/mf/advertising/integral/pay", this::welfarePay);
    }

    private static double number(JsonObject user, String name) {
        return user.has(name) ? user.get(name).getAsDouble() : 0;
    }

    private static double cents(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String property(int flowType) {
        return flowType == MONEY ? "balance" : flowType == COINS ? "mbBalance" : "integral";
    }

    /** Adds num (negative: takes it) to the user's money, coins or points and records the move. */
    void move(JsonObject user, int flowType, double num, String title, String orderNo) {
        double after = flowType == MONEY ? cents(number(user, "balance") + num) : number(user, property(flowType)) + num;
        user.addProperty(property(flowType), after);
        JsonObject flow = new JsonObject();
        flow.addProperty("id", flows.size() + 1);
        flow.add("userId", user.get("userId"));
        flow.addProperty("type", flowType);
        flow.addProperty("flowDirection", num >= 0 ? 1 : 2);
        flow.addProperty("num", Math.abs(num));
        flow.addProperty("balance", after);
        flow.addProperty("title", title);
        flow.addProperty("orderNo", orderNo);
        flow.addProperty("state", 1);
        flow.addProperty("createTime", System.currentTimeMillis());
        flows.add(flow);
    }

    /** The user's balances as MyWalletInfoModel reads them. */
    private Object wallet(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject wallet = new JsonObject();
        wallet.add("userId", user.get("userId"));
        wallet.addProperty("balance", number(user, "balance"));
        wallet.addProperty("freezeMoney", number(user, "freezeMoney"));
        wallet.addProperty("coin", java.math.BigDecimal.valueOf(number(user, "mbBalance")).stripTrailingZeros().toPlainString());
        wallet.addProperty("points", number(user, "integral"));
        return wallet;
    }

    /** The user's moves of one flowType, newest first. */
    List<JsonObject> flowsOf(JsonObject user, int flowType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : flows) {
            if (f.get("userId").equals(user.get("userId")) && f.get("type").getAsInt() == flowType) {
                rows.add(0, f);
            }
        }
        return rows;
    }

    /** One page (WalletData) of the user's moves of one flowType, newest first. */
    private Object walletFlow(Call call) {
        List<JsonObject> rows = flowsOf(server.accounts.loggedIn(call), call.intParam("flowType", MONEY));
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = (Math.max(1, call.intParam("pageIndex", 1)) - 1) * size;
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.add("records", ApiServer.GSON.toJsonTree(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
        return page;
    }

    /** One page (TradeLogInfoModel) of the user's coin moves, newest first; its flowDirection 1 is spent, 2 gained. */
    private Object coinLog(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : flowsOf(server.accounts.loggedIn(call), COINS)) {
            JsonObject row = new JsonObject();
            row.add("tradeName", f.get("title"));
            row.add("tradeNo", f.get("orderNo"));
            row.add("tradeNumber", f.get("num"));
            row.add("userBalance", f.get("balance"));
            row.addProperty("flowDirection", 3 - f.get("flowDirection").getAsInt());
            row.addProperty("createTime", Catalog.time(f.get("createTime").getAsLong()));
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("mpUserHoneyDetailVOPageBean", Catalog.page(rows, Math.max(1, call.intParam("pageNum", 1)), Math.max(1, call.intParam("pageSize", 10))));
        return reply;
    }

    /** The seed's list of that name, on sale (status 1) and in its order (seq). */
    private List<JsonObject> onSale(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : server.catalog.list(name)) {
            if (!o.has("status") || o.get("status").getAsInt() == 1) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("seq").getAsInt()));
        return list;
    }

    private JsonObject item(String name, String id) {
        for (JsonObject o : onSale(name)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        throw new Failure(500, "商品不存在");
    }

    /** The percentage charged on paying from the balance. */
    private String serviceCharge() {
        return server.seed.get("serviceCharge").getAsString();
    }

    /** The pay types (PayTypeInfoModel) offered for a scene (1 coins, 2 VIP); the first is chosen. */
    private Object payTypes(Call call) {
        int scene = call.intParam("payScene", 1);
        JsonArray types = new JsonArray();
        for (JsonObject t : server.catalog.list("payTypes")) {
            if (t.getAsJsonArray("scenes").contains(new JsonPrimitive(scene))) {
                JsonObject type = t.deepCopy();
                type.remove("scenes");
                type.addProperty("isDefault", types.size() == 0);
                types.add(type);
            }
        }
        return types;
    }

    private JsonObject order(JsonObject user, String kind, int payType, double money) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "PAY" + System.currentTimeMillis() + (++lastId));
        order.addProperty("kind", kind);
        order.add("userId", user.get("userId"));
        order.addProperty("payType", payType);
        order.addProperty("money", money);
        order.addProperty("paid", false);
        orders.put(order.get("orderNo").getAsString(), order);
        return order;
    }

    /** The order string the app hands to the Alipay SDK's PayTask for an order. */
    static String alipayOrder(String orderNo, String amount) {
        return "app_id=ylde&method=alipay.trade.app.pay&out_trade_no=" + orderNo + "&total_amount=" + amount;
    }

    /** The answer (NewTycoonBuyPayResultModel) for an order paid outside: its pay page, in a browser. */
    private static JsonObject payPage(Call call, JsonObject order) {
        JsonObject reply = new JsonObject();
        reply.add("orderNo", order.get("orderNo"));
        reply.addProperty("payUrl", call.base() + "pay/" + order.get("orderNo").getAsString());
        reply.addProperty("payUrlType", 1);
        return reply;
    }

    /** Buys a coin package: from the balance at once (price plus the charge), else an unpaid order. */
    private Object coinCharge(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject pack = item("coinPackages", String.valueOf(call.param("recreationBabyId")));
        double price = pack.get("price").getAsDouble();
        int payType = call.intParam("payType", 0);
        if (payType != BALANCE_PAY) {
            if (!user.has("inviterId")) {
                throw new Failure(500, "请先绑定上级邀请人");
            }
            return payPage(call, order(user, "coin", payType, price));
        }
        double total = cents(price + price * Double.parseDouble(serviceCharge()) / 100);
        if (number(user, "balance") < total) {
            throw new Failure(500, "余额不足");
        }
        JsonObject order = order(user, "coin", payType, total);
        order.addProperty("paid", true);
        String no = order.get("orderNo").getAsString();
        move(user, MONEY, -total, "余额兑换金币", no);
        move(user, COINS, pack.get("coin").getAsDouble() + (pack.has("give") ? pack.get("give").getAsDouble() : 0), "充值" + pack.get("name").getAsString(), no);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", no);
        return reply;
    }

    /** The VIP tiers (VipConfigListModel) on offer. */
    private Object vipList(Call call) {
        JsonArray tiers = new JsonArray();
        for (JsonObject t : server.catalog.list("vipPackages")) {
            JsonObject tier = t.deepCopy();
            tier.addProperty("isVip", false);
            tier.addProperty("showPrice", true);
            tier.addProperty("showPayPrice", true);
            tier.add("payPrice", t.get("price"));
            tiers.add(tier);
        }
        return tiers;
    }

    /** An unpaid order for a VIP tier with its pay URL; without an inviter, no order (orderNo empty). */
    private Object buyVip(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject t = buyableTier("vipType", call.intParam("vipType", -1));
        if (!user.has("inviterId")) {
            call.msg = "请先绑定上级邀请人";
            return new JsonObject();
        }
        return payPage(call, order(user, "vip", call.intParam("payType", 1), t.get("price").getAsDouble()));
    }

    /** The VIP tier on sale whose field key is value; none is refused. */
    private JsonObject buyableTier(String key, int value) {
        for (JsonObject t : server.catalog.list("vipPackages")) {
            if (t.get(key).getAsInt() == value && t.get("canBuy").getAsBoolean()) {
                return t;
            }
        }
        throw new Failure(500, "暂不支持线上开通");
    }

    /** The VIP tiers as the recharge screen reads them (PlayletRechargeModel): typeStatus 0 for those on sale. */
    private Object vipPlans(Call call) {
        JsonArray plans = new JsonArray();
        for (JsonObject t : server.catalog.list("vipPackages")) {
            JsonObject plan = new JsonObject();
            plan.add("id", t.get("id"));
            plan.add("typeName", t.get("vipName"));
            plan.addProperty("typePrice", t.get("price").getAsDouble());
            if (t.has("originalPrice")) {
                plan.addProperty("originPrice", t.get("originalPrice").getAsDouble());
            }
            plan.addProperty("typeStatus", t.get("canBuy").getAsBoolean() ? 0 : 1);
            plans.add(plan);
        }
        return plans;
    }

    /** An unpaid order for the VIP tier typeId at its price (the money sent must be that price), answered as the Alipay order string the app's pay task takes. */
    private Object buyVipPlan(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject t = buyableTier("id", call.intParam("typeId", -1));
        String money = call.param("money");
        if (money == null || Double.parseDouble(money) != t.get("price").getAsDouble()) {
            throw new Failure(500, "支付金额有误");
        }
        JsonObject order = order(user, "vip", call.intParam("payType", 2), t.get("price").getAsDouble());
        return alipayOrder(order.get("orderNo").getAsString(), t.get("price").getAsString());
    }

    private JsonArray cardsOf(JsonObject user) {
        return cards.computeIfAbsent(user.get("userId").getAsString(), id -> new JsonArray());
    }

    /** The cards the user bought (VipEntertainmentCardModel), with their expiry. */
    private Object myCards(Call call) {
        return cardsOf(server.accounts.loggedIn(call));
    }

    /** Buys an entertainment card with coins, within its purchase limit. */
    private Object buyCard(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject card = item("recreationCards", String.valueOf(call.param("cardRecreationId")));
        int bought = 0;
        for (JsonElement c : cardsOf(user)) {
            bought += c.getAsJsonObject().get("id").equals(card.get("id")) ? 1 : 0;
        }
        if (card.has("purchaseLimitation") && bought >= card.get("purchaseLimitation").getAsInt()) {
            throw new Failure(500, "已达购买上限");
        }
        double price = card.get("price").getAsDouble();
        if (number(user, "mbBalance") < price) {
            throw new Failure(500, "金币不足");
        }
        JsonObject order = order(user, "card", COINS, price);
        order.addProperty("paid", true);
        move(user, COINS, -price, "购买" + card.get("name").getAsString(), order.get("orderNo").getAsString());
        JsonObject mine = card.deepCopy();
        mine.addProperty("createTime", Catalog.time(System.currentTimeMillis()));
        mine.add("waitingCoin", card.get("subsidyCoid"));
        mine.addProperty("coin", "0");
        mine.addProperty("expirationTime", Catalog.time(System.currentTimeMillis() + card.get("expirationDays").getAsLong() * 24 * 3600_000L));
        cardsOf(user).add(mine);
        return "购买成功";
    }

    /** Paying for welfare (type 1) by Alipay: an unpaid order at the seed's welfarePrice; the reply is the order string the app hands to Alipay. */
    private Object welfarePay(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        if (call.intParam("type", 0) != 1) {
            throw new Failure(500, "支付类型错误");
        }
        JsonObject order = order(user, "welfare", call.intParam("payType", 1), server.seed.get("welfarePrice").getAsDouble());
        return alipayOrder(order.get("orderNo").getAsString(), order.get("money").getAsString());
    }

    /** The page a pay URL opens: the payment service can't be had, so the order stays unpaid. */
    private Object cashier(Call call) {
        JsonObject order = orders.get(call.rest);
        if (order == null) {
            throw new Failure(404, "no such order: " + call.rest);
        }
        call.contentType = "text/html;charset=utf-8";
        return ("<html><body><p>订单 " + call.rest + "：¥" + order.get("money").getAsString()
                + "</p><p>支付服务不可用，订单未支付。</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
