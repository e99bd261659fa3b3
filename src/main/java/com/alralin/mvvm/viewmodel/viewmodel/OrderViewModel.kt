package com.alralin.mvvm.viewmodel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.OrderCopyrightPayReq
import com.alralin.mvvm.model.request.OrderListReq
import com.alralin.mvvm.model.request.OrderRefundReq
import com.alralin.mvvm.model.response.OrderInfoModel
import com.alralin.mvvm.model.response.PublicResult
import com.alralin.mvvm.viewmodel.repository.OrderRepository

class OrderViewModel : BaseViewModel() {
    /**
     * Built on first request, so a view model that never calls these methods creates no
     * repository.
     */
    private val repository by lazy { OrderRepository() }
    var getOrderListResult = MutableLiveData<OrderInfoModel>()
    var orderRefundResult = MutableLiveData<PublicResult>()
    var copyrightOrderPayResult = MutableLiveData<String>()

    fun getOrderList(req: OrderListReq) {
        launchOnUI {
            // Each call overwrites the previous value, so observers see only the latest list.
            repository.getOrderList(req).fetchData({
                getOrderListResult.value = it
            })
        }
    }

    fun orderRefund(req: OrderRefundReq) {
        launchOnUI {
            repository.orderRefund(req).fetchData({
                orderRefundResult.value = it
            })
        }
    }

    fun copyrightOrderPay(req: OrderCopyrightPayReq) {
        launchOnUI {
            repository.copyrightOrderPay(req).fetchData({
                copyrightOrderPayResult.value = it
            })
        }
    }

}
