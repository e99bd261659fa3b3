/*
 * Part of the API server stand-in (ApiServer): the order center's copyright pre-sale orders. Each
 * user's orders start from the seed's copyrightOrders (by userId); the order list pages them,
 * newest first. Paying an unpaid order answers an Alipay order string, and the order stays unpaid,
 * as the Alipay stand-in never pays; a refund is applied for on a paid order, which turns to
 * refunding (orderStatus 4).
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Cards {

    /** Per user id, that user's copyright pre-sale orders. */
    private final Map<String, List<JsonObject>> orders = new HashMap<>();

    Cards(ApiServer server) {
        for (JsonObject order : server.catalog.list("copyrightOrders")) {
            orders.computeIfAbsent(order.remove("userId").getAsString(), id -> new ArrayList<>()).add(order);
        }
        server.route("GET", "applet/order/all/page/list", c -> orderPage(c, server.accounts.loggedIn(c)));
        server.route("GET", "applet/copyright/presale/pay", c -> pay(c, server.accounts.loggedIn(c)));
        server.route("GET", "applet/copyright/presale/order/refund", c -> refund(c, server.accounts.loggedIn(c)));
    }

    private List<JsonObject> ordersOf(JsonObject user) {
        return orders.computeIfAbsent(user.get("userId").getAsString(), id -> new ArrayList<>());
    }

    /** OrderInfoModel: one page of the user's orders, newest first, the covers as full URLs. */
    private Object orderPage(Call call, JsonObject user) {
        List<JsonObject> all = new ArrayList<>(ordersOf(user));
        all.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        int pageNum = call.intParam("pageNum", 1);
        int pageSize = call.intParam("pageSize", 10);
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNum * pageSize); i++) {
            JsonObject row = all.get(i).deepCopy();
            row.addProperty("imgUrl", call.base() + "res/" + row.get("imgUrl").getAsString());
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    private JsonObject order(JsonObject user, int orderId) {
        for (JsonObject order : ordersOf(user)) {
            if (order.get("orderId").getAsInt() == orderId) {
                return order;
            }
        }
        throw new Failure(500, "订单不存在");
    }

    /** An unpaid order's Alipay order string (payType 1); any other order or pay type is refused. */
    private Object pay(Call call, JsonObject user) {
        JsonObject order = order(user, call.intParam("id", -1));
        if (order.get("orderStatus").getAsInt() != 0) {
            throw new Failure(500, "订单不是待支付状态");
        }
        if (call.intParam("payType", 0) != 1) {
            throw new Failure(500, "不支持的支付方式");
        }
        return Pay.alipayOrder(order.get("orderNo").getAsString(), order.get("payMoney").getAsString());
    }

    /** PublicResult: a paid order turns to refunding with the reason given; others are refused. */
    private Object refund(Call call, JsonObject user) {
        JsonObject order = order(user, call.intParam("orderId", -1));
        String reason = call.param("reason");
        JsonObject result = new JsonObject();
        if (order.get("orderStatus").getAsInt() != 1) {
            result.addProperty("success", false);
            result.addProperty("msg", "该订单不可退款");
        } else if (reason == null || reason.trim().isEmpty()) {
            result.addProperty("success", false);
            result.addProperty("msg", "请填写退款原因");
        } else {
            order.addProperty("orderStatus", 4);
            order.addProperty("refundReason", reason.trim());
            result.addProperty("success", true);
            result.addProperty("msg", "退款申请已提交");
        }
        return result;
    }
}
