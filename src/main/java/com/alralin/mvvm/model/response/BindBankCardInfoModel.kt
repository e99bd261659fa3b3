package com.alralin.mvvm.model.response

import java.io.Serializable

/**
 * 绑定银行卡信息
 */
data class BindBankCardInfoModel(
    var backName: String? = null,//银行卡名称
    var cardNo: String? = null,//银行卡号
    var icon: String? = null,//图标
    var cardType: Int? = null,//卡类型
    var createTime: String? = null,//创建时间
    var id: String? = null,// 用户绑定主键id
    var idNumber: String? = null,//身份证号
    var periodOfValidity: String? = null,//卡有效期
    var cvv2: String? = null,//安全码cvv2
    var phone: String? = null,//手机号
    var protocolNo: String? = null,//协议号
    var securityCode: String? = null,
    var smsCode: String? = null,//短信验证码
    var state: Int? = null,
    var uniqueCode: String? = null,//	绑卡唯一码
    var userId: String? = null,//	用户id
    var userName: String? = null, //	用户姓名
    var bfState: Int? = null,
    var bfUniqueCode: String? = null,
    var isSign: Int? = null,
) : Serializable
