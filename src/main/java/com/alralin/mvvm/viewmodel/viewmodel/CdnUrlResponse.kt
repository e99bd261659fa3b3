package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

/**
 * Singleton callback that accepts a possibly null CDN URL response and ignores it.
 */
internal object CdnUrlResponse : Function1<BaseResp<String>?, Unit> {
    override fun invoke(resp: BaseResp<String>?) {

    }

}
