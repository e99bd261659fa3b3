/*
 * Collects the URL pieces that ApiService places in its Retrofit annotations; every value is a
 * const, so the concatenations there are done at compile time. Paths come in two shapes: relative
 * ones that ApiService prefixes with URL_BASE_SUB, and ones starting with "/applet/" that are used
 * alone. Host roots for test and production and a full configuration URL sit at the top.
 */
package com.dalvoza.video.mvvm.network

class HttpConstant {
    companion object {

        /**
         * Prefix that ApiService joins to relative paths, so "applet/" + U_WALLET_INFO becomes
         * "applet/mine/newWallet/getWallet", which is then appended to the path of the Retrofit
         * base URL.
         */
        const val URL_BASE_SUB = "applet/"
        /**
         * A full URL used alone by getBaseUrl, so Retrofit sends that request to this host instead
         * of the base URL.
         */
        const val URL_BASE_GET = "https://config.example/url/url.txt"
        /**
         * Site roots for test and production, each matched by a resource root below it.
         */
        const val URL_BASE_1 = "https://test.site-a.example/"
        const val URL_BASE_2 = "https://prod.site-a.example/"
        const val URL_RES_1 = "https://test.media-b.example/res/"
        const val URL_RES_2 = "https://prod.media-b.example/res/"


        /**
         * S_ paths also follow URL_BASE_SUB; getAdConfig, for example, requests
         * "applet/mf/advertising/integral/which".
         */
        const val S_GET_AD_CONFIG = "mf/advertising/integral/which"
        const val S_GET_USER_CASH_INFO = "mf/advertising/integral/info"

        //用户信息
        const val U_GET_USER_INFO = "system/type/getUserInfo"
        /**
         * This path and the others opening with "/applet/" are used without URL_BASE_SUB. The
         * leading slash makes Retrofit resolve them from the host root, so they reach the same
         * "applet/" tree as the prefixed paths only when the base URL has no path of its own.
         */
        const val U_Get_Advertising_Type = "/applet/login/getAdvertisingId"
        //第三方记录
        const val U_Log_Self_Ad : String = "mf/advertising/log/add"

        //获取自家广告信息
        const val U_Get_Self_Ad = "mf/advertising/getDetail"

        //限时免费解锁Api
        const val U_Get_Ad_Unlock_Video = "/applet/playlet/info/triplet"

        //获取用户累计看的集数
        const val U_Csj_Get_Playlet_Watch_Log = "/applet/armadillo/playlet/watch/record/last"

        //短剧操作
        const val U_Csj_Playlet_Action = "/applet/armadillo/playlet/action/record/add"

        //短剧收藏记录列表
        const val U_Csj_Playlet_Collect_List = "/applet/armadillo/playlet/action/record/list"

        //短剧观看记录保存
        const val U_Csj_Playlet_Watch_Log_Save = "/applet/armadillo/playlet/watch/record/save"

        //短剧记录更新
        const val U_Csj_Get_Playlet_Watch_Count = "/applet/armadillo/playlet/watch/num/record/add"

        //广告解锁短剧(上报已解锁集数)
        const val U_Ad_Unlock = "/applet/ad/log/updateIsClick"

        //获取已经解锁短剧集数
        const val U_Csj_Playlet_Unlock_Episode = "/applet/mfUser/unlockPlaylet/getList"

        //蜜豆余额短剧解锁
        const val U_Add_Look_Ad_Log = "/applet/ad/log/add"

        //短剧播放url
        const val U_Get_Playlet_Url = "playlet/getPlayletNumUrl"

        //获取剧集信息ById
        const val U_GET_Playlet_Detail = "playlet/detail/{playletId}"

        //获取用户短剧记录
        const val U_Get_Playlet_Log = "playlet/watch/record/last"

        //获取cdn Url
        const val U_Get_Cdn_Url = "mine/index/getCdnUrl"

        //保存短剧记录
        const val U_Save_Playlet_Log = "playlet/watch/record/save"

        //短剧操作
        const val U_Playlet_Action = "/applet/playlet/action"

        //筛选获取短剧列表
        const val U_Playlet_List = "/applet/playlet/list"

        //搜索
        const val U_Star_Push_Playlet_Search = "playlet/mf/search/page/list"

        //搜索记录
        const val U_Star_Push_Playlet_Search_Log = "playlet/mf/search/record/get"

        //搜索记录清除
        const val U_Star_Push_Playlet_Search_Log_Clear = "playlet/mf/search/record/clear"

        //蜜豆购买短剧
        const val U_Buy_Playlet = "mine/honey/mbPay"

        //会员充值
        const val U_Vip_Recharge = "system/type/buyVip"

        //蜜豆充值
        const val U_Honey_Recharge = "mine/honey/mbOrder"

        //获取充值列表
        const val U_Honey_Recharge_List = "mine/userHoneyMbrecharge/list"

        //获取vip充值列表
        const val U_Vip_Recharge_List = "system/type/list"

        //第三方登录
        const val U_Third_Login = "app/user/tripartiteLogin"
        //用户钱包信息
        const val U_WALLET_INFO : String = "mine/newWallet/getWallet"



        ///////////////////////////////////////// 星推剧场 ///////////////////////////////////////////////
        //星推剧场VIP短剧筛选获取短剧列表
        const val U_Get_Theatre_Vip_Playlet = "/applet/explore/classifyList"

        //获取星推剧场VIP短剧分类
        const val U_Get_Theatre_Vip_Class = "/applet/playlet/classify/list"

        //获取星推剧场VIP短剧解锁价格
        const val U_Get_Theatre_Vip_Playlet_Unlock_Config = "/applet/video/getSettingInfo"

        //星推剧场VIP短剧解锁
        const val U_Get_Theatre_Vip_Playlet_Unlock = "/applet/video/unlocking"

        //星推剧场VIP会员充值
        const val U_Get_Theatre_Vip_Playlet_Vip_Recharge = "/applet/system/type/video/buyVip"

        ///////////////////////////////////////// 友推 //////////////////////
        //解锁短剧配置
        const val U_Unlock_Playlet_Config = "mf/advertising/integral/unlock/playlet/set"
        /**
         * Like U_Unlock_Playlet_Config, this follows URL_BASE_SUB, giving
         * applet/mf/advertising/integral/pay for unlockPlay.
         */
        const val U_UNLOCK_PLAY = "mf/advertising/integral/pay"

        ///////////////////////////////////////// 交易 //////////////////////
        //交易明细接口
        const val U_Trade_Log : String = "/applet/mine/newWallet/list"

    }
}
