/*
 * Passes lib_core's agent code through a getter, so every read fetches it from BaseUrlConstant
 * again.
 */
package com.alralin.contants

import com.calrolix.lib_core.constant.BaseUrlConstant

class PublicConstant {
    companion object {
        /** The agent code the app signs its drama-SDK requests with; MyApplication hands it to the module. */
        val mhxqAgentCode: String get() = BaseUrlConstant.baseMhxqAgentCode()
    }
}
