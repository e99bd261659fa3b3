/*
 * Part of the API server stand-in (ApiServer): withdrawing the wallet balance. A user binds one
 * Alipay account (alipay, alipayname on the user object) and any number of bank cards (kept here
 * per user id), each with the SMS code sent to the phone ("captcha/send/code3"); a withdrawal
 * needs the real-name check and a bound account, lies within the seed's limits (withdrawRate) and
 * takes the amount plus the fee (amount x withdrawRate) from the balance through Pay.move, so the
 * wallet flow lists it as in transit. The requests are kept per user id; no payout is made.
 * The points withdraw's method sheet asks for the Alipay authorisation request and the account
 * state; no Alipay or WeChat authorisation can be had, so none is ever held. The My page's
 * withdraw entrance gets the balance and the frozen money; its older withdraw screen
 * (BalanceWithdrawActivity2) gets the fee rate, withdraws as above and lists the requests, and its
 * reward log lists the balance's wallet moves.
 */
package com.belretix.ylde.server;

import com.belretix.ylde.server.ApiServer.Call;
import com.belretix.ylde.server.ApiServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Withdraw {

    private final ApiServer server;
    /** Per user id: the bank cards bound (BindBankCardInfoModel). */
    private final Map<String, List<JsonObject>> cards = new HashMap<>();
    /** Per user id: the withdrawals asked for. */
    private final Map<String, List<JsonObject>> requests = new HashMap<>();
    private long lastId;

    Withdraw(ApiServer server) {
        this.server = server;
        server.route("GET", "applet/blindBox/debris/sale/saleRate", c -> server.seed.get("withdrawRate"));
        server.route("GET", "applet/app/user/captcha/send/code3", this::sendCode);
        server.route("POST", "applet/app/user/update/alipay", this::bindAlipay);
        server.route("GET", "applet/mine/info/unBindingAlipay", this::unbindAlipay);
        server.route("GET", "applet/blindBox/card/back/list", c -> cardsOf(server.accounts.loggedIn(c)));
        server.route("POST", "applet/blindBox/card/back/add/info", this::addCard);
        server.route("GET", "applet/blindBox/card/back/del", this::deleteCard);
        server.route("POST", "applet/blindBox/card/withdraw/apply", this::apply);
        server.route("POST", "applet/mf/advertising/integral/info", this::pointsInfo);
        server.route("GET", "applet/mine/recommendation/task/get/invite/info", this::withdrawable);
        server.route("GET", "applet/user/alipay/system/get", this::alipayAuthInfo);
        server.route("GET", "applet/mf/advertising/integral/withdraw/service/charge",
                c -> server.seed.getAsJsonObject("withdrawRate").get("withdrawRate").getAsString());
        server.route("POST", "applet/mine/recommendation/task/withdrawal", this::withdrawal);
        server.route("GET", "applet/mine/recommendation/task/get/withdraw/list", this::withdrawLog);
        server.route("GET", "applet/mine/recommendation/task/get/reword/list", this::rewardLog);
    }

    /** What the My page's withdraw entrance shows (InviteWithdrawInfoModel): the balance and the frozen money. */
    private Object withdrawable(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject info = new JsonObject();
        info.addProperty("balance", user.has("balance") ? user.get("balance").getAsString() : "0");
        info.addProperty("freezeReword", user.has("freezeMoney") ? user.get("freezeMoney").getAsString() : "0");
        return info;
    }

    /** The points withdraw's account state (UserCashValueInfoBean): no Alipay or WeChat authorisation is ever granted. */
    private Object pointsInfo(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject info = new JsonObject();
        info.add("userId", user.get("userId"));
        info.add("nickName", user.get("nickName"));
        info.addProperty("integral", user.has("integral") ? user.get("integral").getAsString() : "0");
        info.addProperty("alipayUserId", "");
        info.addProperty("alipayNickname", "");
        info.addProperty("alipayHeadimgurl", "");
        return info;
    }

    /** The authorisation request that the Alipay SDK's AuthTask takes (its stand-in answers not authorised). */
    private Object alipayAuthInfo(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        return "apiname=com.alipay.account.auth&app_id=ylde&biz_type=openservice&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&target_id=" + user.get("userId").getAsString() + System.currentTimeMillis() + "&auth_type=AUTHACCOUNT";
    }

    private List<JsonObject> cardsOf(JsonObject user) {
        return cards.computeIfAbsent(user.get("userId").getAsString(), id -> new ArrayList<>());
    }

    private static String required(Call call, String name, String msg) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(500, msg);
        }
        return value.trim();
    }

    /** The code to the phone given (a bank card's), else to the signed-in user's. */
    private Object sendCode(Call call) {
        String phone = call.param("phone");
        if (phone == null) {
            phone = server.accounts.loggedIn(call).get("phone").getAsString();
        } else if (!phone.matches("1\\d{10}")) {
            throw new Failure(500, "请输入正确的手机号");
        }
        return server.accounts.sendCode(phone);
    }

    /**
     * UpdateAlipayInfoReq, with the code sent to the user's own phone. No data: the newer screen
     * reads BaseResp<String>, the older BaseResp<UpdateAlipayInfoModel>, and both read null.
     */
    private Object bindAlipay(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        String name = required(call, "realName", "请输入姓名");
        String account = required(call, "aliAccount", "请输入支付宝账号");
        server.accounts.useCode(user.get("phone").getAsString(), call.param("code"));
        user.addProperty("alipay", account);
        user.addProperty("alipayname", name);
        call.msg = "绑定成功";
        return null;
    }

    private Object unbindAlipay(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        user.remove("alipay");
        user.remove("alipayname");
        return "解绑成功";
    }

    /** UserBindBankCardReq, with the code sent to the card's phone. */
    private Object addCard(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        JsonObject card = new JsonObject();
        card.addProperty("userName", required(call, "userName", "请输入姓名"));
        card.addProperty("idNumber", required(call, "idNumber", "请输入身份证号"));
        card.addProperty("backName", required(call, "backName", "请输入所属银行"));
        card.addProperty("cardNo", required(call, "cardNo", "请输入银行账号"));
        String phone = required(call, "phone", "请输入银行预留手机号");
        server.accounts.useCode(phone, call.param("smsCode"));
        card.addProperty("id", String.valueOf(++lastId));
        card.addProperty("phone", phone);
        card.addProperty("cardType", call.intParam("cardType", 1));
        card.add("userId", user.get("userId"));
        card.addProperty("state", 1);
        card.addProperty("createTime", Catalog.time(System.currentTimeMillis()));
        cardsOf(user).add(card);
        return "绑定成功";
    }

    private Object deleteCard(Call call) {
        String id = required(call, "id", "银行卡不存在");
        if (!cardsOf(server.accounts.loggedIn(call)).removeIf(c -> c.get("id").getAsString().equals(id))) {
            throw new Failure(500, "银行卡不存在");
        }
        return "解绑成功";
    }

    /** BalanceWithdrawReq: cashType 1 to the bound Alipay account, 3 to a bound card (backInfoId). */
    private Object apply(Call call) {
        JsonObject user = server.accounts.loggedIn(call);
        if (!user.has("realNameStatus") || user.get("realNameStatus").getAsInt() != 1) {
            throw new Failure(500, "请先完成实名认证");
        }
        JsonObject limits = server.seed.getAsJsonObject("withdrawRate");
        BigDecimal money;
        try {
            money = new BigDecimal(required(call, "money", "请输入金额")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new Failure(500, "请输入金额");
        }
        if (money.compareTo(limits.get("minWithdrawAmount").getAsBigDecimal()) < 0
                || money.compareTo(limits.get("maxWithdrawAmount").getAsBigDecimal()) > 0) {
            throw new Failure(500, "提现金额超出范围");
        }
        int cashType = call.intParam("cashType", 0);
        String to;
        if (cashType == 1 && user.has("alipay")) {
            to = "支付宝 " + user.get("alipay").getAsString();
        } else if (cashType == 3) {
            String id = call.param("backInfoId");
            JsonObject card = cardsOf(user).stream().filter(c -> c.get("id").getAsString().equals(id)).findFirst()
                    .orElseThrow(() -> new Failure(500, "银行卡不存在"));
            to = card.get("backName").getAsString() + " " + card.get("cardNo").getAsString();
        } else {
            throw new Failure(500, "请选择提现到账方式");
        }
        BigDecimal fee = money.multiply(limits.get("withdrawRate").getAsBigDecimal()).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = money.add(fee);
        if (BigDecimal.valueOf(user.has("balance") ? user.get("balance").getAsDouble() : 0).compareTo(total) < 0) {
            throw new Failure(500, "余额不足");
        }
        // as WithdrawLogItemModel reads it: count is what leaves the balance; state 0 is 审核中 (no payout is made)
        JsonObject request = new JsonObject();
        request.addProperty("orderNo", "TX" + System.currentTimeMillis() + (++lastId));
        request.addProperty("cashType", cashType);
        request.addProperty("to", to);
        request.addProperty("applyMoney", money);
        request.addProperty("serviceChargeMoney", fee);
        request.addProperty("count", total);
        request.addProperty("createTime", Catalog.time(System.currentTimeMillis()));
        request.addProperty("state", 0);
        requests.computeIfAbsent(user.get("userId").getAsString(), id -> new ArrayList<>()).add(request);
        server.pay.move(user, Pay.MONEY, -total.doubleValue(), "结算提现", request.get("orderNo").getAsString());
        return "申请成功";
    }

    /** The older screen's withdrawal: as apply, answering the balance left (WithdrawResultModel). */
    private Object withdrawal(Call call) {
        apply(call);
        JsonObject reply = new JsonObject();
        reply.add("remainMoney", server.accounts.loggedIn(call).get("balance"));
        return reply;
    }

    /** One page (WithdrawLogModel) of the user's withdrawals, newest first. */
    private Object withdrawLog(Call call) {
        String userId = server.accounts.loggedIn(call).get("userId").getAsString();
        List<JsonObject> rows = new ArrayList<>(requests.getOrDefault(userId, List.of()));
        java.util.Collections.reverse(rows);
        return Catalog.page(rows, Math.max(1, call.intParam("pageNum", 1)), Math.max(1, call.intParam("pageSize", 10)));
    }

    /** The balance's moves as RewardLogModel rows, newest first: type 1 in, 2 out; a withdrawal's is classify 9 (提现支出). */
    private Object rewardLog(Call call) {
        JsonArray rows = new JsonArray();
        for (JsonObject move : server.pay.flowsOf(server.accounts.loggedIn(call), Pay.MONEY)) {
            JsonObject row = new JsonObject();
            row.add("type", move.get("flowDirection"));
            row.add("money", move.get("num"));
            row.add("state", move.get("state"));
            row.add("remark", move.get("title"));
            row.addProperty("createTime", Catalog.time(move.get("createTime").getAsLong()));
            if ("结算提现".equals(move.get("title").getAsString())) {
                row.addProperty("classify", 9);
            }
            rows.add(row);
        }
        return rows;
    }
}
