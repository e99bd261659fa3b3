/*
 * Generic response wrapper carrying one nullable string as its data.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class PublicResultInfo : BaseBean() {
    var data: String? = null
}
