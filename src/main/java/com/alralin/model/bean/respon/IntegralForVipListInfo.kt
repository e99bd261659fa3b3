/*
 * Holds the response's data array, with one DataBean for each entry.
 */
package com.alralin.model.bean.respon

import com.alralin.model.BaseBean

class IntegralForVipListInfo : BaseBean(){
    var data : List<DataBean>? = null
    /**
     * Every parameter has a default, so a no-argument constructor exists. Data-class equality
     * compares all ten fields.
     */
    data class DataBean(
        var createTime:String? = null,
        var days:Int? = null,
        var id:Int? = null,
        var integral:Int? = null,
        var originIntegral:Int? = null,
        var status:Int? = null,
        var type:Int? = null,
        var typeInfo:String? = null,
        var typeName:String? = null,
        var typeSort:Int? = null
    )
}
