/*
 * Carries the response's data field as one plain string value.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class InvitationCode : BaseBean(){
    var data : String? = null
}
