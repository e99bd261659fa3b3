/*
 * Response bean whose nullable data holds advertiser details and a list of advertising entries,
 * each with its own sort value.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class AdConfig : BaseBean() {
    var data: DataBean? = null

    class DataBean(
        var advertiserName: String,
        var advertiserType: Int,
        var advertisingList: List<Advertising>
    )

    class Advertising(
        var advertising: Int,
        var advertisingName: String,
        var sort: Int
    )
}
