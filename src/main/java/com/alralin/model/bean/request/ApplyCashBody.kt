/*
 * Mutable cash-application request body whose fields default to empty or zero; toString omits
 * oaid.
 */
package com.alralin.model.bean.request

class ApplyCashBody {
    var aliAccount = ""
    var realName = ""
    var amount = 0.0
    var cashType = 0
    var oaid = ""
    override fun toString(): String {
        return "ApplyCashBody(aliAccount='$aliAccount', realName='$realName', amount=$amount, cashType=$cashType)"
    }
}
