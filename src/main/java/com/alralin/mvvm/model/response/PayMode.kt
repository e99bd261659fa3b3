package com.alralin.mvvm.model.response

import com.alralin.mvvm.dialog.my.PayDialog
import java.io.Serializable

/**
 * What PayDialog is opened with: whether the agreement is already accepted, the price, the name of
 * what is bought, the scene, and the pay methods offered.
 */
data class PayMode(
    var agreeAgreement: Boolean = false,
    var money: String? = null,
    var buyName: String? = null,
    var payScene: PayDialog.PayScene? = null,
    var payTypeList: MutableList<PayTypeInfoModel>? = null
) : Serializable
