package com.alralin.mvvm.model.response

/**
 *desc   :大亨卡列表数据
 */
data class MyTycoonCardListModel (
    var current:Int? =null,
    var rowCount:Int? =null,
    var total:Int? =null,
    var rows:List<TycoonInfoItemModel>? =null
)
