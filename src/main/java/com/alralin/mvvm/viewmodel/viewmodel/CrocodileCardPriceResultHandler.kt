/*
 * Publishes the CrocodileConfigModel it receives, null included, to getCrocodileCardPriceResult;
 * nothing runs without a view model.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.CrocodileConfigModel

internal class CrocodileCardPriceResultHandler(private val viewModel: MyViewModel?) : Function1<CrocodileConfigModel?,
    Unit> {
    override fun invoke(res: CrocodileConfigModel?) {
        viewModel?.getCrocodileCardPriceResult?.value = res
    }
}
