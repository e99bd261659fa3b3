/*
 * Holds one nullable blindBoxId for a privilege request, null by default.
 */
package com.alralin.mvvm.model.request

data class MyTycoonCardPrivilegeReq(var blindBoxId: String? = null) //我的 大亨卡，特权信息
