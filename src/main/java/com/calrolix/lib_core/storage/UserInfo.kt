package com.calrolix.lib_core.storage

/**
 * Every field is nullable with a default, so a partial payload still builds an instance; absent
 * fields keep the defaults, e.g. nickName "星球小主", gender 0 and starType 1, rather than null.
 * userId and token are val, so changing them means copy() or a new instance. The generated equals
 * and hashCode compare every field, including the mutable ones, so an instance edited after being
 * put in a set or used as a map key may no longer be found.
 */
data class UserInfo(
    val userId: String? = null,         //用户id
    var sessionId: String? = null,      //服务端创建后存储的id
    var isRealName: Int? = null, //    是否是实名(null=未获取返回的状态，0=未实名,1=已实名)
    var isSetPassword: Int? = null,//        是否需要设置密码:0-进入设置登录密码页面 1-进入登录密码输入页面
    var isRegister: Int? = null,
    var userStatus: Int? = null,  //用户状态（0:正常 1:日常封禁2:永久封禁.）
    val token: String? = null,     //用户token

    var nickName: String? = "星球小主",    //用户名字
    var avatar: String? = null,      //用户头像
    var birthday: String? = null,      //生日
    var province: String? = "",      //省份
    var city: String? = "",      //城市
    var area: String? = "",      //区县
    var gender: Int? = 0,      //性别 //1 - 男、2 - 女、0 - 未知
    var inviteCode: String? = null,      //邀请码
    var invitePageUrl: String? = null,    //邀请页面地址
    var avatarUrl: String? = null,    //头像网络地址
    var phone: String? = null,    //手机号码
    var realName: String? = null,    //真实姓名
    var cardId: String? = null,    //身份证号码
    var talentName: String? = null,    //微学院艺名
    var alipay: String? = null,    //支付宝账号
    var alipayname: String? = null,    //支付宝姓名
    var wxName: String? = null,    //    用户微信昵称
    var wxHeadimgurl: String? = null,    //用户微信头像
    var days: String? = null,    //会员剩余天数
    var interestInfo: String? = null,    //    会员权益详情说明
    var interestName: String? = null,    //会员权益名称
    var interestPic: String? = null,    //权益图标
    var originPrice: String? = null,    //    原价
    var preferentialFlag: String? = null, //是否优惠
    var typeEndTime: String? = null,    //会员到期时间戳
    var typeInfo: String? = null,    //会员说明
    var typeName: String? = null,    //会员名称
    var typePrice: String? = null,    //会员价格
    var typeSort: String? = null,    //会员排序
    var typeStartTime: String? = null,    //会员开始时间戳
    var typeStatus: String? = null,    //会员类型状态
    var vipStatus: String? = null,    //是否是VIP（0：不是 1：是）
    var vipExpiresTime: String? = null,    //vip过期时间
    var starType: Int? = 1,   //明星类型
    var starIdentity: Int? = 0,   //明星身份
    var identity: Int? = 0,   //1:普通用户，2签约主播，3大明星，4免费签约,5VIP用户
    var realNameStatus: Int? = 0,   //实名认证状态
    var cardGoodsLevel: Int? = 0,   //卡片等级
    var qmRank: Int? = 0,   //QM粉丝等级
    var recreationLevel: Int? = 0,   //娱乐等级
    var vipLevel: Int? = 0,   //VIP等级
)
