/*
 * Must stay Serializable because IncomeListModel serializes its list of these entries.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class IncomeDetailModel(
	var preparePlayletName:String? = null,//剧名
	var batch:String? = null,
	var number:String? = null,
	var money:Double? = null,
	var updateTime:String? = null
): Serializable
