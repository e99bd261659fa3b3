/*
 * Pairs a sign string with a GetVideoJiFenBody; both default to null.
 */
package com.alralin.mvvm.model.request

data class GetVideoJiFenReq(
    var sign: String? = null,
    var body: GetVideoJiFenBody? = null,
)
