package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

/**
 * Singleton callback that accepts a possibly null mhxq CDN URL response and does nothing with it.
 */
internal object MhxqCdnUrlResponse : Function1<BaseResp<String>?, Unit> {
    override fun invoke(resp: BaseResp<String>?) {
    }
}
