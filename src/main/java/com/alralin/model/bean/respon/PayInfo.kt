/*
 * Response wrapper whose payload is a single nullable string data.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class PayInfo : BaseBean() {
    var data: String? = null
}
