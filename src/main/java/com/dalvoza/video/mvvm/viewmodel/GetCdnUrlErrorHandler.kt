/*
 * Stateless singleton failure callback for the CDN URL request that ignores the response entirely.
 */
package com.dalvoza.video.mvvm.viewmodel

import com.dalvoza.video.mvvm.network.BaseResp

internal object GetCdnUrlErrorHandler : Function1<BaseResp<String>?, Unit> {
    override fun invoke(it: BaseResp<String>?) {}
}
