package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseMhxqResp

/**
 * Singleton failure callback that only shows the response message as a toast; it holds no view
 * model, so the stored link is left unchanged.
 */
internal object StarMovieLinkError : Function1<BaseMhxqResp<String>?, Unit> {
    override fun invoke(resp: BaseMhxqResp<String>?) {
        //处理异常
        ToastUtils.normal(resp?.msg)
    }

}
