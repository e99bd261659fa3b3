/*
 * Request options for a playlet list: a nullable history flag and an action code.
 */
package com.dalvoza.video.mvvm.model

data class PlayletListReq(
    var history : Boolean?  = null,
    var action : Int?  = null

)
