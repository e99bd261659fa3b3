/*
 * A single object whose one call reports an absent bid result to its callback.
 */
package com.alralin.kslm.serverBid

import android.app.Activity
import com.calrolix.lib_core.util.LogUtil

/**
 * Server-side bidding for Kuaishou ads: the app's ad server turns the SDK's bid request token into
 * a bid response. The ad services are stand-ins here and no bidding server answers, so the
 * response is always empty and the caller loads without bid data.
 */
object BiddingDemoUtils {
    fun fetchBidResponse(activity: Activity, posId: Long, bidRequestToken: String?, isV2: Boolean, callback: (String?) -> Unit) {
        LogUtil.d("ks竞价--posId=$posId v2=$isV2: 无竞价服务")
        // Posted through runOnUiThread, so the callback always receives null on the UI thread, and
        // runs right away when already called from it.
        activity.runOnUiThread { callback(null) }
    }
}
