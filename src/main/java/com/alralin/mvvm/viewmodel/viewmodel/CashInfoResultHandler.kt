/*
 * Forwards each UserCashValueInfoBean, null included, into getCashInfoResult; does nothing when
 * constructed with a null view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserCashValueInfoBean

internal class CashInfoResultHandler(private val viewModel: MyViewModel?) : Function1<UserCashValueInfoBean?, Unit> {
    override fun invoke(res: UserCashValueInfoBean?) {
        viewModel?.getCashInfoResult?.value = res
    }
}
