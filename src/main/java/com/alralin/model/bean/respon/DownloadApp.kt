/*
 * Carries the details of an app offered for download, read from the response's data object.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class DownloadApp :BaseBean(){

    var data : DataBean? = null
    class DataBean(
        var putAppId:String,
        var putAppName:String,
        var putAppDesc:String,
        var outAoDIcon:String,
        var downloadUrl:String,
        var versionCode:String,
    ){
        override fun toString(): String {
            return "DataBean(putAppId='$putAppId', putAppName='$putAppName', putAppDesc='$putAppDesc', outAoDIcon='$outAoDIcon', downloadUrl='$downloadUrl', versionCode='$versionCode')"
        }
    }
}
