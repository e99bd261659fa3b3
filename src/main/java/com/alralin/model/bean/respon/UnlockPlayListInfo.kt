/*
 * Response holding a nullable list of DataBean records, each naming a playlet and its numList of
 * integers.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class UnlockPlayListInfo : BaseBean() {
    var data: List<DataBean>? = null

    data class DataBean(
        val createTime: String? = null,
        val playletId: String? = null,
        val playletName: String? = null,
        val userId: Int? = null,
        val numList: ArrayList<Int>? = null
    )
}
