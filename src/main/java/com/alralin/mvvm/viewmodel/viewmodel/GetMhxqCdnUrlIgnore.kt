/*
 * Stateless failure callback, shared as a single object, that discards the response and changes
 * nothing.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

internal object GetMhxqCdnUrlIgnore : (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        // Failures are ignored.
    }
}
