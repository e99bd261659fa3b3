/*
 * Collects the string constants the networking code needs: relative endpoint paths, request field
 * names, a page-size value, and absolute base and resource URLs. Every value sits in the companion
 * object as a const val, so callers read HttpConstant.NAME without an instance. The compiler
 * inlines each value into the code that uses it, so a changed value only takes effect once those
 * callers are rebuilt. A full request address comes from joining one of the absolute bases with
 * one of the paths, after replacing any brace placeholder in the path. Paths come both with and
 * without a leading slash, and several values repeat under different names.
 */
package com.calrolix.lib_core.constant

/**
 * Declares no members of its own and exists only to host the companion, so an instance carries no
 * state.
 */
class HttpConstant {
    /**
     * Every member is a compile-time constant and none holds mutable state, so reads need no
     * ordering or synchronisation.
     */
    companion object {
        // 获取版本信息
        const val A_GET_VERSION_INFO = "app/user/app_settings"


        // 探索页面 -> 获取探索好看/热玩/榜单列表
        const val E_GET_TOP_LIST = "explore/newhotPlayTopList"

        // 登录
        const val U_LOGIN = "app/user/register_or_login"

        // 一键登录
        const val U_LOGIN_ONE = "app/user/one_click_login"

        // 退出登录
        const val U_LOGOUT = "app/user/logout"

        /**
         * Unlike the relative paths around it, this starts with a slash. Joined to a base ending
         * in "/" by plain string concatenation, it gives a double slash. Resolved as a URL
         * reference, the slash replaces the base's own path and keeps only its scheme and host.
         */
        const val U_USER_SEND_PHONE_CODE = "/applet/app/user/send/code/need/login"

        // 第三方登录
        const val U_Third_Login = "app/user/tripartiteLogin"

        // 注销账号
        const val U_Delete_Account = "/applet/app/user/close/account"

        // 取消注销账号
        const val U_Cancel_Delete_Account = "/applet/app/user/close/cancel"

        // 登录
        const val U_IMG_CODE = "applet/captcha/graphics"

        // 登录
        const val U_GET_CODE = "app/user/send_code"

        // 登录
        const val U_GET_IMG_CODE = "app/user/captcha/send/code2"

        // 获取手机验证码
        const val U_GET_PHONE_CODE = "applet/app/user/captcha/send/code3"

        // 获取用户信息
        const val U_GET_USER_INFO = "system/type/getUserInfo"

        // 通用方法 -> 获取cdn基础地址
        const val U_Get_Cdn_Url = "mine/index/getCdnUrl"

        //  修改密码
        const val U_MODIFY_PWD = "mine/index/updatePassword"

        //  更新昵称
        const val U_Update_Nickname = "mine/info/modify/nick"

        //  更新头像
        const val U_Update_Avatar = "mine/info/modify/avatar"

        //  更新用户基础信息
        const val U_Update_User_Info = "mine/index/updateUser"

        // Banner点击接口
        const val U_UNLOCK_PLAY = "mf/advertising/integral/pay"

        // Banner点击解锁接口
        const val U_UNLOCK_PLAY_List = "mf/advertising/integral/unlock/playlet/list"

        // Banner点击解锁配置接口
        const val U_Unlock_Playlet_Config = "mf/advertising/integral/unlock/playlet/set"

        // 获取用户钱包信息接口
        const val U_WALLET_INFO = "mine/newWallet/getWallet"

        // 交易记录
        const val U_Trade_Log = "/applet/mine/newWallet/list"

        // 积分
        const val S_GET_USER_INFO = "mine/index/list/{userId}"

        /**
         * Shares the mf/advertising/integral/ prefix with the ad and points paths nearby; none is
         * built from a shared base, so changing that prefix means editing each constant
         * separately.
         */
        const val S_GET_AD_CONFIG =
            "mf/advertising/integral/which" //  uniId:设备唯一key ；gdt：统计数据来源；channel：分包渠道标识

        /**
         * The amount and payType rules in the trailing comment are not enforced by this constant;
         * any check on them has to happen where the request is built.
         */
        const val S_GET_USER_APPLY_CASH =
            "mf/advertising/integral/withdraw" //  提现接口 payType：传2  amount 传10的倍数 usdtAddress ：随便传
        /**
         * Relative path with no leading slash, so it is appended after whatever path the chosen
         * base already has.
         */
        const val S_GET_USER_CASH_INFO = "mf/advertising/integral/info"
        /**
         * Same prefix as S_GET_USER_APPLY_CASH with an extra /list segment, so the two are
         * distinct paths.
         */
        const val S_GET_USER_CASH_INFO_LIST = "mf/advertising/integral/withdraw/list"
        const val S_GET_VIDEO_JI_FEN_CHECK = "mf/advertising/integral/csj/check" //  广告信息校验接口
        const val S_GET_VIDEO_JI_FEN = "mf/advertising/integral/watch/video" //  观看视频获取积分

        //  播短剧成功解锁视频获取积分
        const val S_GET_UNLOCK_VIDEO_JI_FEN = "mf/advertising/integral/unlock/video"

        /**
         * Holds the same string as U_Playlet_List further down; they are separate constants, so
         * editing one leaves the other still pointing at playlet/list.
         */
        const val P_GET_DUANJU_LIST = "playlet/list"

        // 短剧列表接口参数
        const val T_GET_DUANJU_LIST_TENANTID = "tenantId"

        /**
         * Like the rest of this group, this holds a bare camelCase field name, not a path; any
         * change in spelling or case changes the field the server receives.
         */
        const val T_GET_DUANJU_LIST_ADMINID = "adminId"
        const val T_GET_DUANJU_LIST_AGENTCODE = "agentCode"
        /**
         * pageNum and pageSize appear again with the same text as T_GET_TOP_LIST_PAGENUM and
         * T_GET_TOP_LIST_PAGESIZE; each group keeps its own copy.
         */
        const val T_GET_DUANJU_LIST_PAGENUM = "pageNum"
        const val T_GET_DUANJU_LIST_PAGESIZE = "pageSize"
        const val T_GET_DUANJU_LIST_PLATFORM = "platform"
        const val T_GET_DUANJU_LIST_CLASSIFY = "classify"
        const val T_GET_DUANJU_LIST_FRAMERID = "framerId"
        const val T_GET_DUANJU_LIST_PLAYLETID = "playletId"
        const val T_GET_DUANJU_LIST_HISTORY = "history"
        const val T_GET_DUANJU_LIST_ACTION = "action"
        const val T_GET_DUANJU_LIST_PLAYLETNAME = "playletName"

        // 查询版本信息接口参数
        const val T_GET_VERSION_INFO_TYPE = "type"

        // 登录
        const val T_LOGIN_PHONE = "phone"
        /**
         * The text code is repeated by T_MODIFY_PWD_CODE below, and password by T_MODIFY_PWD_PWD;
         * the groups stay independent constants that happen to match.
         */
        const val T_LOGIN_CODE = "code"
        const val T_LOGIN_PASSWORD = "password"
        const val T_LOGIN_INVITE_CODE = "inviteCode"
        const val T_SESSION_ID = "sessionId"
        const val T_LOGIN_ONE_DID = "dId"
        /**
         * Same text as T_LOGIN_INVITE_CODE, so both produce the field inviteCode; one sits in the
         * phone-login group and one in the LOGIN_ONE group.
         */
        const val T_LOGIN_ONE_INVITE_CODE = "inviteCode"
        const val T_LOGIN_ONE_TOKEN = "token"
        /**
         * The text type is also the value of T_GET_VERSION_INFO_TYPE, so two different requests
         * use the same key name.
         */
        const val T_LOGIN_ONE_TYPE = "type"

        // 获取短剧探索列表接口参数
        const val T_GET_TOP_LIST_PLATFORM = "platform"
        /**
         * The top-list group repeats most of the playlet-list keys and adds userId, which the
         * playlet-list group does not have.
         */
        const val T_GET_TOP_LIST_USERID = "userId"
        const val T_GET_TOP_LIST_TENANTID = "tenantId"
        const val T_GET_TOP_LIST_ADMINID = "adminId"
        const val T_GET_TOP_LIST_PAGENUM = "pageNum"
        const val T_GET_TOP_LIST_PAGESIZE = "pageSize"
        const val T_GET_TOP_LIST_AGENTCODE = "agentCode"

        /**
         * Its text is invitationCode, unlike the inviteCode used by the login keys, so the two
         * field names cannot stand in for each other.
         */
        const val T_BIND_INVITATION_CODE = "invitationCode"
        /**
         * Declared next to T_BIND_INVITATION_CODE; it is a relative path under mine/index/, while
         * the key above is a bare field name.
         */
        const val U_BIND_INVITATION = "mine/index/bindInvitationCode"

        // 获取验证码
        const val T_GET_CODE_PHONE = "phone"
        /**
         * status and isSend belong to the same verification-code group as T_GET_CODE_PHONE.
         */
        const val T_GET_CODE_STATUS = "status"
        const val T_GET_CODE_ISSEND = "isSend"

        // 修改密码接口参数
        const val T_MODIFY_PWD_CODE = "code"
        const val T_MODIFY_PWD_PWD = "password"
        /**
         * The password change names two fields, password and confirmPassword; these constants hold
         * only the names, and nothing here checks that the two values match.
         */
        const val T_MODIFY_PWD_PWD_2 = "confirmPassword"

        //  下载接口
        const val U_GET_DOWNLOADAPP = "mine/recommendation/task/recommend/one"

        //  通过信息生成邀请码
        const val U_App_Qrcode = "mine/index/inviteQrcode"

        //  成为渠道升级接口
        const val U_Applet_Qrcode = "mf/wx/min/get/unlimited/qRCode"

        //  查询邀请显示接口
        const val U_INVITATION_CODE = "mine/index/get/invitation/code"

        /**
         * The five Ocr_ paths mix two prefixes, /applet/mine/info/ and /applet/mine/index/, so
         * they cannot be derived from one base string.
         */
        const val Ocr_Get_ConfigId = "/applet/mine/info/getVolcanicCloudsH5ConfigId"
        const val Ocr_Save_Volcengine_Info = "/applet/mine/info/saveVolcanicCloudsRealName"
        const val Ocr_User_Info = "/applet/mine/info/idcardVerify"
        const val Ocr_Get_STSToken = "/applet/mine/index/getSTSToken"
        /**
         * A distinct path under /applet/mine/info/, not an alias of Ocr_Get_STSToken, which lives
         * under /applet/mine/index/.
         */
        const val Ocr_Get_STSToken2 = "/applet/mine/info/getVolcanicCloudsSessionToken"

        //  获取自主广告信息
        const val U_Get_Self_Ad = "mf/advertising/getDetail"

        //  上传自主广告日志数据
        const val U_Log_Self_Ad = "mf/advertising/log/add"

        //  记录广告播放日志,用于奖励物资发放
        const val U_Add_Look_Ad_Log = "/applet/ad/log/add"
        /**
         * Shares the /applet/ad/log/ prefix with U_Add_Look_Ad_Log above and differs only in its
         * final segment.
         */
        const val U_Ad_Unlock = "/applet/ad/log/updateIsClick"
        const val U_Get_Ad_Unlock_Video = "/applet/playlet/info/triplet"

        //  进入过的剧需要刷新
        const val U_Playlet_Action = "playlet/action"

        // 获取用户已经解锁的剧
        const val U_Playlet_List = "playlet/list"

        //  获取剧的信息
        const val U_GET_Playlet_Detail = "playlet/detail/{playletId}"

        //  获取剧的播放地址
        const val U_Get_Playlet_Url = "playlet/getPlayletNumUrl"

        //  获取播放日志
        const val U_Get_Playlet_Log = "playlet/watch/record/last"
        /**
         * Shares playlet/watch/record/ with U_Get_Playlet_Log and differs only in the last
         * segment, save versus last.
         */
        const val U_Save_Playlet_Log = "playlet/watch/record/save"
        const val U_Home_Playlet_Random = "playlet/random"
        const val U_Alipay_Empower = "user/alipay/system/oauth"

        /**
         * Written in full with a leading slash and the applet prefix, while S_GET_USER_APPLY_CASH
         * reaches the same withdraw area as a relative path without either.
         */
        const val U_Get_Service_Charge = "/applet/mf/advertising/integral/withdraw/service/charge"
        const val U_Update_Alipay = "app/user/update/alipay"


        /**
         * The recommendation-task paths here share the mine/recommendation/task/ prefix and carry
         * no leading slash.
         */
        const val U_Withdraw_Log = "mine/recommendation/task/get/withdraw/list"
        const val U_Reward_Log = "mine/recommendation/task/get/reword/list"
        const val U_Mentor_Wx = "mine/recommendation/task/tutor/phone"
        const val U_Share_Poster = "mine/recommendation/task/poster/list"

        //  获取用户邀请收益情况
        const val U_Invite_Withdraw_Info = "mine/recommendation/task/get/invite/info"

        //提现
        const val U_Balance_Withdraw = "mine/recommendation/task/withdrawal"

        //  福利中心接口
        const val Welfare_Center_SignIn = "/applet/welfare/tasks/signIn"  //签到
        const val Welfare_Center_Watch_Video_Reward_Coin = "/applet/welfare/tasks/watchVideo" //  看视频得亦乐币
        const val Welfare_Center_Task_List = "/applet/welfare/tasks/list" //查询任务列表
        /**
         * The value sits on the next line only for layout; like the other welfare paths it starts
         * with /applet/welfare/tasks/.
         */
        const val Welfare_Center_Join_Calendar =
            "/applet/welfare/tasks/joinCalendar" //  查询是否加入活动日历任务
        const val Welfare_Center_Coin = "/applet/welfare/tasks/ylbInfo" //  积分信息

        //  活动任务接口
        const val U_Activity_Add = "mf/user/activity/add"


        // 签到
        const val U_GET_EVERYDAY_JIFEN = "user/sign/day"

        // 消息
        const val U_GET_USER_MESSAGE_COUNT = "/applet/message/getMessageCounts"
        /**
         * The message paths all start with /applet/message/ and differ only in their final action
         * name.
         */
        const val U_GET_USER_MESSAGE_LIST = "/applet/message/getMessageList"
        const val U_GET_USER_MESSAGE_DETAIL = "/applet/message/getMessageDetail"

        //  订单信息
        const val U_Order_List = "order/all/page/list"

        //  说话领金币
        const val U_SpeechVoice_Count = "mf/advertising/integral/red/integral/day/count"// 获取领取次数
        const val U_SpeechVoice_Integral = "mf/advertising/integral/red/integral/add" //  领取金币
        const val U_SpeechVoice_Add = "mf/advertising/integral/red/integral/watch" // 领取翻倍

        //  获取短剧社页面切片列表
        const val Home_Playlet_List = "applet/preparePlaylet/list"
        /**
         * Same string as Home_Playlet_List, so the path alone does not tell the two requests
         * apart.
         */
        const val Home_Playlet_List_By_ID = "applet/preparePlaylet/list"
        const val Home_Playlet_Info = "applet/preparePlaylet/info"
        const val Home_Playlet_Buy = "applet/preparePlaylet/buy"
        const val Home_Playlet_Buy2 = "applet/preparePlaylet/buy2"
        /**
         * Unlike its neighbours, this one has no applet/ prefix.
         */
        const val Home_Playlet_Detail = "preparePlaylet/detail"
        const val Home_Playlet_Role = "applet/preparePlaylet/playletRoleList"
        const val Home_Playlet_Banner_By_ID = "applet/banner/list"
        const val Home_Playlet_Actor = "applet/preparePlaylet/artistList"
        const val Home_Playlet_Actor_Like = "applet/preparePlaylet/likeArtist"
        const val Home_Tab_List = "applet/preparePlayletTab/list"

        //  支付宝授权
        const val U_Alipay_Empower_Get = "user/alipay/system/get"

        //  充值会员
        const val U_BUY_VIP = "system/type/buyVip"
        const val U_Vip_Recharge_List = "system/type/list"
        /**
         * Same text as U_BUY_VIP above, so two names lead to one path.
         */
        const val U_Vip_Recharge = "system/type/buyVip"

        // 会员配置列表
        const val Vip_Config_List = "/applet/vipConfig/list"

        // 购买会员
        const val vip_Config_Buy_Vip = "/applet/vipConfig/buyVip"

        // 充值麦芽币
        const val U_Honey_Recharge = "mine/honey/mbOrder"
        const val U_Honey_Recharge_List = "mine/userHoneyMbrecharge/list"

        //  会员权益
        const val U_Integral_For_Vip_List = "mf/integral/vip/list"
        const val Mf_Integral_For_Vip_Config = "mf/integral/vip/score/getDetail"
        const val U_Integral_For_Vip = "mf/integral/vip/conversionVip"
        const val U_Integral_For_Playlet = "mf/integral/vip/conversionPlaylet"
        const val U_Integral_For_Draw_Prize = "mf/lottery/goods/list"
        /**
         * Lives in the mine/honey/ area with U_Honey_Recharge, not under mf/integral/vip like the
         * lines just above it.
         */
        const val U_Buy_Playlet = "mine/honey/mbPay"

        //  预售
        const val U_Order_Copyright_Pay = "copyright/presale/pay"
        const val U_Order_Copyright_Refund = "copyright/presale/order/refund"

        /**
         * Held as a String rather than an Int, so it can go straight into string-valued
         * parameters; code that needs the number has to convert it, and LIST_SIZE.toInt() gives
         * 30.
         */
        const val LIST_SIZE = "30"
        const val Qmyl_URL_BASE_Release = "https://api.service-a.example/"

        /**
         * 测试域名
         */
        const val URL_BASE_1 = "https://h5-test.service-b.example/" // 天津测试域名 新H5域名嘻嘻
        const val URL_BASE_2 = "https://applet.service-c.example/"     // 内测域名
        /**
         * URL_BASE_1 to URL_BASE_3 are alternative absolute bases on different hosts; nothing in
         * this object picks one, so the active base is decided wherever these are read.
         */
        const val URL_BASE_3 = "https://api.service-d.example/" // 正式域名

        /**
         * A relative segment, not a full URL. Prefixed to a path, it yields for example
         * applet/blindBox/debris/sale/sell, without the leading slash that the neighbouring
         * /applet/ constants carry.
         */
        const val URL_BASE_SUB = "applet/"

        const val URL_RES_1 = "https://test.service-d.example/res/" // 阿里云测试域名静态资源
        const val URL_RES_2 = "https://h5.service-b.example/res/"
        const val URL_RES_3 = "https://api.service-d.example/res/"

        /**
         * From here the blind-box paths spell out /applet/ in full with a leading slash, except
         * the two debris sale paths built from URL_BASE_SUB.
         */
        const val My_Balance_Detail =
            "/applet/blindBox/card/wallet/purse/info" //  我的钱包详情
        const val Debris_Quality =
            "/applet/blindBox/debris/user/quality" //  碎片
        const val Debris_Break =
            "/applet/blindBox/debris/user/break" //  分解碎片
        const val Debris_Break_History_List =
            "/applet/blindBox/debris/user/breakList" // 分解记录
        const val My_Debris_List =
            "/applet/blindBox/debris/user/list" //  我的碎片列表
        const val debris_send =
            "/applet/blindBox/debris/user/give2" //  碎片转赠
        const val My_Bind_Alipay =
            "/applet/mine/info/bindingAlipay" //  绑定支付宝
        /**
         * The card-binding paths differ only at the end: this one ends in pre/add,
         * My_Bind_Bank_Card in add, and My_Withdraw_Bind_Bank_Card in add/info.
         */
        const val My_Prepare_Bind_Bank_Card =
            "/applet/blindBox/card/back/pre/add" //  提前绑定银行卡
        const val My_Bind_Bank_Card_List =
            "/applet/blindBox/card/back/list"// 绑定银行卡列表
        const val My_Unbind_Bank_Card =
            "/applet/blindBox/card/back/del" //  解绑银行卡
        const val My_Unbind_Alipay =
            "/applet/mine/info/unBindingAlipay" //  解绑支付宝
        const val My_Wallet_Info =
            "/applet/blindBox/card/wallet/info" //  我的钱包主页
        const val debris_cancel =
            "/applet/blindBox/debris/sale/cancelSell" // 下架碎片
        /**
         * Built by joining two const strings, which Kotlin still treats as a compile-time
         * constant: URL_BASE_SUB + "blindBox/debris/sale/sell" is
         * "applet/blindBox/debris/sale/sell". Editing URL_BASE_SUB changes this path too.
         */
        const val Order_Debris_Sell =
            URL_BASE_SUB + "blindBox/debris/sale/sell" // 出售碎片
        /**
         * Uses the same concatenation as Order_Debris_Sell, so both paths change together if
         * URL_BASE_SUB changes.
         */
        const val Order_Debris_Buy =
            URL_BASE_SUB + "blindBox/debris/sale/buy" // 购买碎片
        const val My_Tycoon_Card_List =
            "/applet/blindBox/card/user/identity/list" //  我的尊宝卡
        const val My_Tycoon_Card_Privilege_Info =
            "/applet/blindBox/card/interests" //  尊宝卡特权
        const val My_Produce =
            "/applet/preparePlaylet/myPreparePlaylet" //  作品与权益
        /**
         * A separate path from My_Produce, myPrepare versus myPreparePlaylet, even though their
         * trailing comments match.
         */
        const val New_My_Produce =
            "/applet/preparePlaylet/myPrepare" //  作品与权益
        const val My_Invite_Info =
            "/applet/mine/index/android/download/qrcode" // 我邀请的人二维码
        const val My_Invite_Log_Info =
            "/applet/blindBox/card/invitation/record/page/list" // 我邀请的人
        const val Event_Tracking_Add =
            "/applet/blindBox/event/tracking/add" // 点击事件埋点上传
        const val My_Entertainment_Card_List =
            "/applet/blindBox/card/recreation/user/myList" // 我的尊宝卡 - 娱乐卡
        const val Home_Tycoon_List =
            "/applet/blindBox/card/cardInfo" // 我的尊宝卡列表（已有/未有）
        const val My_Luck_Card_Give =
            "/applet/blindBox/blessing/batchBlessingDonation" // 赠送幸运卡
        const val My_Luck_Card_List =
            "/applet/blindBox/blessing/myList" // 我的幸运卡列表
        /**
         * The trailing 2 is part of the path, so myList and myList2 are distinct endpoints.
         */
        const val My_Luck_Card_List2 =
            "/applet/blindBox/blessing/myList2" // 我的幸运卡列表2
        const val My_Luck_Card_Sync =
            "/applet/blindBox/blessing/myCollectionList" // 我的幸运卡同步区块链列表
        const val My_Luck_Card_Upload_Chain =
            "/applet/blindBox/blessing/chainToWeiyi" // 幸运卡上链接口
        const val Debris_Merge_Luck_Card_List =
            "/applet/blindBox/blessing/findPage" // 合成可配置的幸运卡列表
        const val My_Debris_Merge_Luck_Card =
            "/applet/blindBox/blessing/compoun" // 碎片合成幸运卡
        /**
         * The crystal paths sit under /applet/user/crystal/, outside the blindBox area used around
         * them.
         */
        const val Crystal_Marge_List =
            "/applet/user/crystal/compound/list" // 碎片合成水晶列表
        const val Crystal_Marge =
            "/applet/user/crystal/compound" // 合成不同品质水晶
        const val Home_Tycoon_Create_Order =
            "/applet/blindBox/card/order/create" // 购买尊宝卡 - 创建订单编号
        /**
         * Per the trailing comments, payment is looked up by the order number that
         * Home_Tycoon_Create_Order produces, so the create request has to come first.
         */
        const val Home_Tycoon_Order_Pay =
            "/applet/blindBox/card/pay/unified/order" // 购买尊宝卡 - 根据订单编号获取支付链接

        const val Pay_Bank_Card_Sign_Bf_Apply =
            "/applet/blindBox/card/back/pre/bfBinding" // 建行提前绑卡支付短验申请
        /**
         * Apply and confirm are separate paths, bfBinding and bfConfirmBinding, in the same pre/
         * folder, with the apply step described first.
         */
        const val Pay_Bank_Card_Sign_Bf_Confirm =
            "/applet/blindBox/card/back/pre/bfConfirmBinding" // 建行提前绑卡支付

        const val My_Withdraw_Bind_Bank_Card =
            "/applet/blindBox/card/back/add/info" // 绑卡获取验证码
        const val My_Bind_Bank_Card =
            "/applet/blindBox/card/back/add" // 确认绑卡

        const val My_Balance_Apply_Withdraw =
            "/applet/blindBox/card/withdraw/apply" // 我的钱包 - 申请提现

        const val Playlet_Perk_List =
            "/applet/blindBox/card/wallet/grant/playletMoney" // 我的钱包 - 短剧收益详情
        const val Playlet_Perk_Confirm =
            "/applet/blindBox/card/wallet/purse" // 我的钱包 - 短剧收益提取
        /**
         * The same action is described for two paths: Playlet_Perk_Confirm in the wallet area and
         * this one under preparePlaylet.
         */
        const val New_Playlet_Perk_Confirm =
            "/applet/preparePlaylet/receivePurse" // 我的钱包 - 短剧收益提取

        const val Sell_Order_List =
            "/applet/blindBox/debris/sale/list" // 交易市场列表
        const val Sell_Order_SaleRate =
            "/applet/blindBox/debris/sale/saleRate" // 获取交易费率
        const val Sell_My_Order_List =
            "/applet/blindBox/debris/sale/mySell" // 我的出售列表

        const val My_Income_Detail_Info =
            "/applet/preparePlaylet/receiveList" // 短剧收益明细

        const val URL_Share_Download =
            "https://download.service-b.example/#/?inviteCode=" //下载页地址

        //  电影
        const val U_Star_Push_Movie_List = "/applet/mf/jh/movie/page/list"
        /**
         * The link path uses /mf/ju/ while the movie list uses /mf/jh/; the two segments are
         * different and not interchangeable.
         */
        const val U_Star_Push_Movie_Link = "/applet/mf/ju/get/link"

        // 课程列表
        const val U_Star_Push_Course_List = "/applet/video/course/list"

        // 抖推宝
        //  三方链接跳转信息
        const val U_Star_Push_Qrcode_Url = "/applet/dz/getQrCode"
        /**
         * These theatre paths carry a leading /applet/, while most of the U_Star_Push paths below
         * carry neither the slash nor the prefix.
         */
        const val U_Get_Theatre_Vip_Playlet = "/applet/explore/classifyList" //  获取权益合集首页列表数据
        const val U_Get_Theatre_Vip_Class = "/applet/playlet/classify/list" //  获取播放权益标签列表
        const val U_Get_Theatre_Vip_Playlet_Vip_Recharge =
            "/applet/system/type/video/buyVip" // 短剧权益视频vip 充值接口
        const val U_Get_Theatre_Vip_Playlet_Unlock_Config = "/applet/video/getSettingInfo" //解锁方式
        const val U_Get_Theatre_Vip_Playlet_Unlock = "/applet/video/unlocking" //解锁方式
        const val U_Star_Push_Dy_Order =
            "user/promotion/command/dy/video/data" //  推推宝之智创订单分页信息
        /**
         * Differs from U_Star_Push_Dy_Order only by the total/ segment, although the two trailing
         * comments read the same.
         */
        const val U_Star_Push_Dy_Order_Detail =
            "user/promotion/command/dy/video/total/data" //  推推宝之智创订单分页信息
        const val U_Star_Push_Playlet =
            "explore/classifyMaterialList" // 推掌柜=获取某个分类的剧列表（分页，毒推用这个）
        const val U_Star_Push_Playlet_Search =
            "playlet/mf/search/page/list" //  推掌柜= 根据剧名模糊搜索剧名列表
        const val U_Star_Push_Playlet_Search_Log =
            "playlet/mf/search/record/get" // 推掌柜= 获取用户短剧搜索记录
        const val U_Star_Push_Playlet_Search_Log_Clear =
            "playlet/mf/search/record/clear" // 推掌柜= 清空用户短剧搜索记录
        const val U_Star_Push_Perk =
            "user/promotion/command/get/identity" //  毒推第一次注册会调用这个接口获取京东专属链接标识
        const val U_Star_Push_Banner = "explore/recommendList" //  毒推推荐榜
        const val U_Star_Push_Order = "user/promotion/command/order/list" //  毒推历史订单
        /**
         * Has the same trailing comment as U_Star_Push_Order but lives in a different area,
         * applet/douyin/mount, with the applet/ prefix and no leading slash.
         */
        const val U_Star_Push_Order2 = "applet/douyin/mount/order/list" //  毒推历史订单
        const val U_Star_Push_Order_Data =
            "/applet/douyin/mount/order/data/info" //  毒推之看剧赚钱页面数据
        const val U_Star_Push_Realized_Data =
            "/applet/douyin/mount/realization/data/info" //  毒推之首页数据信息
        const val U_Star_Push_Settle_Log =
            "/applet/douyin/mount/purse/info/list" //  毒推之收益记录
        const val U_Star_Push_Realized_Order =
            "/applet/douyin/mount/realization/order/list" //  毒推之已结算记录
        const val U_Star_Push_Invite_Log =
            "user/promotion/command/invite/user/data" //  毒推之邀请记录（点击了京东链接即为）
        const val U_Star_Push_Income_Data =
            "user/promotion/command/commission/data" //  毒推之收益信息分页反馈
        const val U_Star_Push_Income_Data2 =
            "/applet/douyin/mount/commission/data/info" // 第三方收益数据
        const val U_Star_Push_Novel_Data =
            "/applet/douyin/mount/fiction/order/data/info" // 第三方小说数据
        const val U_Star_Push_Command = "user/promotion/command/getCommand" //  毒推根据内容获取京东专享链接
        const val U_Star_Push_Applet_Link =
            "/applet/mf/my/get/link" //  互选平台信息查询（总有信息）
        /**
         * Has neither a leading slash nor an applet/ prefix, unlike U_Star_Push_Yk_Douyin_Link
         * just below.
         */
        const val U_Star_Push_Douyin_Link =
            "douyin/mount/getAgentLink2" // 巨量星图话术链接
        const val U_Star_Push_Yk_Douyin_Link =
            "/applet/mf/yk/get/link" //  遇看星图话术链接信息查询
        const val U_Star_Push_Get_BindingDouyinList =
            "douyin/mount/getBindingDouyinList" //  获取绑定抖音号列表
        const val U_Star_Push_Douyin_MiniProgramList =
            "douyin/mount/getMiniProgramList" //  获取抖音小程序列表
        const val U_Star_Push_Douyin_TaskPlayletList =
            "douyin/mount/getTaskList" //  获取去番茄剧场推广剧
        const val U_Star_Push_Get_Wx_ZGH_Url =
            "mine/index/getWxGZHUrl" //  获取微信公众号二维码地址信息
        const val U_Get_Advertising_Type =
            "/applet/login/getAdvertisingId" //  获取广告id
        const val U_Get_Agreement =
            "/applet/adminDocument/info" //  协议信息

        const val U_USER_ACTIVE_CROCODILE_CARD =
            "/applet/blindBox/card/user/active/bigbang" //  用户激活鳄鱼卡信息

        //娱乐卡购买
        const val Vip_Entertainment_Card_List =
            "/applet/blindBox/card/recreation/list" //  查询娱乐卡列表
        const val Pay_Type_List =
            "/applet/pay/typeList" //  查询支付方式列表
        const val Vip_Entertainment_Card_Buy =
            "/applet/blindBox/card/recreation/baby/babyPay" //   娱乐卡兑换码兑换 生成订单接口
        const val Vip_Service_Charge =
            "/applet/blindBox/card/recreation/baby/getServiceCharge" //  娱乐卡兑换手续费
        /**
         * Per the trailing comment, this path is polled, so the same request repeats; the constant
         * carries no interval or retry limit, and those have to be set where the polling is done.
         */
        const val Qrcode_Order_Status_Query =
            "/applet/blindBox/card/order/batch/pay/query" //  微信二维码支付，轮询查询支付结果

        //亦乐主页充值入口
        const val Vip_Coin_Config_List =
            "/applet/blindBox/card/recreation/baby/list" // 亦乐币主页充值列表接口
        const val Vip_Coin_Pay =
            "/applet/blindBox/card/recreation/baby/babyOrder" //   亦乐币兑换码兑换 生成订单接口
        const val Coin_New_Pay =
            "/applet/blindBox/card/recreation/baby/coinCharge" //   未兑换亦乐币充值接口
        const val Vip_Coin_Pay_By_Bank_Card =
            "/applet/blindBox/card/recreation/baby/kq/certifiedPayment"// 银行卡验证码支付
        /**
         * The two bank-card payment paths differ in their provider segment, kq/certifiedPayment
         * versus bf/confirmPay; nothing here chooses between them.
         */
        const val Vip_Coin_Pay_By_Bank_Card_Bf =
            "/applet/blindBox/card/recreation/baby/bf/confirmPay"// 银行卡验证码支付 - 建行

        const val PROP_LIST = "/applet/prop/config/list" // 道具商城列表

        const val PROP_DETAIL =
            "/applet/prop/config/detail" // 道具商城列表详情 - 使用 list 获取到的配置 id

        const val PROP_BUY =
            "/applet/prop/buy" // 购买道具

        const val PROP_MY =
            "/applet/prop/myList" // 我的道具列表

        const val GEI_WALLET_FLOW_LIST =
            "/applet/blindBox/card/wallet/pageWalletFlow" // 钱包明细分批次查看 收益

        const val U_Update_Location_Info =
            "/applet/user/location/add" // 更新定位信息

        const val My_Sell_Record_List =
            "/applet/blindBox/debris/sale/sellRecordList" // 我的碎片出售记录列表

        const val My_Buy_Record_List =
            "/applet/blindBox/debris/sale/buyRecordList" //  我的碎片交易购买记录

        /**
         * The purchase paths use /applet/blind/box/ with the words split, while the gift and
         * receiver paths below use /applet/blindBox/; the two spellings are different paths.
         */
        const val GET_BUY_CROCODILE_CARD_PRICE = "/applet/blind/box/card/goods/config"

        const val BUY_CROCODILE_CARD = "/applet/blind/box/card/goods/buy"

        const val QUERY_OTHER_USER_INFO = "/applet/blindBox/card/user/receiver/info"

        const val GIVE_CROCODILE_CARD = "/applet/blindBox/card/user/gift/bigbang"

        /**
         * Differs from GIVE_CROCODILE_CARD only by the trailing /fee segment.
         */
        const val GIVE_CROCODILE_CARD_FREE = "/applet/blindBox/card/user/gift/bigbang/fee"

        const val GEI_COURSE = "/applet/userBuyActive/config"

        /**
         * Shares /applet/userBuyActive/ with GEI_COURSE; the last segment, config versus buy,
         * picks the action.
         */
        const val GEI_BUY_COURSE = "/applet/userBuyActive/buy"

        const val My_Signing_Withdraw = "/applet/yun/signing"

        /**
         * Sits under /applet/welfare/tasks/ next to Welfare_Center_Coin, with ylbDetail in place
         * of ylbInfo as the final segment.
         */
        const val My_Entertainment_Coin_Info = "/applet/welfare/tasks/ylbDetail"
    }
}
