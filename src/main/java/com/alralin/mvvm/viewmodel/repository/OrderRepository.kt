/*
 * Sends order list, refund and payment requests as suspend calls on NetService.apiService,
 * converting each request to a map with JsonUtils.entityToMap and returning BaseResp unchanged. No
 * state is kept and no errors are caught.
 */
package com.alralin.mvvm.viewmodel.repository

import com.calrolix.lib_core.util.JsonUtils
import com.alralin.mvvm.model.request.OrderCopyrightPayReq
import com.alralin.mvvm.model.request.OrderListReq
import com.alralin.mvvm.model.request.OrderRefundReq
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.OrderInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.network.NetService

/**
 * 订单
 */
class OrderRepository {
    // 获取订单列表
    @Throws(IllegalAccessException::class)
    suspend fun getOrderList(req: OrderListReq): BaseResp<OrderInfoModel> {
        // The @Throws annotation makes IllegalAccessException a checked exception for Java callers
        // only; the other two methods make the same conversion without declaring it.
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.getOrderList(map)
    }

    // 申请退款
    suspend fun orderRefund(req: OrderRefundReq): BaseResp<PublicResult> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.orderRefund(map)
    }

    // 发起支付
    suspend fun copyrightOrderPay(req: OrderCopyrightPayReq): BaseResp<String> {
        val map = JsonUtils.entityToMap(req)
        return NetService.apiService.copyrightOrderPay(map)
    }
}
