/*
 * Pairs a money total with its detail entries; both may be null.
 */
package com.alralin.mvvm.model.response

import java.io.Serializable

data class IncomeListModel (
	var sumMoney:Double? = null,
	var listVos: MutableList<IncomeDetailModel>? = null
): Serializable
