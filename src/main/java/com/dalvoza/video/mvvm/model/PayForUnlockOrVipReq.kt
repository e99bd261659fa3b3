package com.dalvoza.video.mvvm.model

/**
 * Any field left unset stays null. Only unlocking uses unlockSetId and playletNum; a VIP purchase
 * leaves them null.
 */
data class PayForUnlockOrVipReq(
    var playletId: String? = null,
    var playletName: String? = null,
    var payType: Int? = null, // 1honey 2支付宝 3微信 4阿里商品
    var type: Int? = null,   // 0 正常支付
    var unlockSetId: Int? = null,   //当解锁的时候，传递该id
    var playletNum: Int? = null    //当解锁的时候，传递集数
)
