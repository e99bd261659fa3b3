/*
 * Wraps a single nullable short-play ID that defaults to null.
 */
package com.dalvoza.video.mvvm.model

data class CsjPlayletUnlockEpisodeReq(
    var shortplayId: Long? = null, // shortplayId 短剧ID
)
