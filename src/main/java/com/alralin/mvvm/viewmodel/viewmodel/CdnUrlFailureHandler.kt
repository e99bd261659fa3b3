/*
 * Stateless singleton callback with an empty body; any failed response is simply dropped.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

internal object CdnUrlFailureHandler : Function1<BaseResp<String>?, Unit> {
    override fun invoke(res: BaseResp<String>?) {
    }
}
