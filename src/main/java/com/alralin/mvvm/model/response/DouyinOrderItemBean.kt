/*
 * Holds a single nullable order number, which stays null when no value is passed in.
 */
package com.alralin.mvvm.model.response

data class DouyinOrderItemBean(var orderNo:String? =null)
