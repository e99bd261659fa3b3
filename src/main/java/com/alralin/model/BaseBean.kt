/*
 * Serializable base class; both fields stay null until a parser or caller sets them.
 */
package com.alralin.model

import java.io.Serializable

/** The {code, msg} envelope of the Rx API's replies ("200" is success); subclasses add data. */
open class BaseBean : Serializable {
    var code: String? = null
    var msg: String? = null
}
