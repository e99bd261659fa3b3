package com.alralin.mvvm.model.request

/**
 * 請求實體類，用於激活鱷魚卡片
 *
 * @property blindBoxGoodsId 盲盒商品ID
 * @property code 卡片代碼
 * @property receiver 接收者ID
 */
data class ActiveCrocodileCardReq(
    var blindBoxGoodsId: Int? = null,
    var code: String? = null,
    var receiver: String? = null,
)
