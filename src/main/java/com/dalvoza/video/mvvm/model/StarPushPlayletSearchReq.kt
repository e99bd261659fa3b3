package com.dalvoza.video.mvvm.model

/**
 * Paging starts at page 1 with 10 items; every other filter defaults to null and may be left
 * unset.
 */
data class StarPushPlayletSearchReq(
    //搜索关键词
    var searchName:String? = null,
    //当前页
    var pageNum:Int? = 1,
    //每页条数
    var pageSize:Int? = 10,
    //分类ID(可不填)
    var classifyId:Int? = null,
    //短剧类型
    var type:Int? = null,
    //站点ID
    var tenantId:Int? = null,
    //小程序appid
    var appid:String? = null,
    //平台
    var platform:Int? = null,
    //渠道代码
    var agentCode:String? = null
)
