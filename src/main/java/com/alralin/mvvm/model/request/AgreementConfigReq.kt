package com.alralin.mvvm.model.request

/**
 * @param documentType 1:軟體服務協議(已登錄 2:詳情頁) 5:隱私政策(登入 2:詳情頁) 6:軟體服務協議(登入 2:詳情頁)
 */
data class AgreementConfigReq(
    var documentType:Int? = null
)
