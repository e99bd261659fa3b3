package com.alralin.mvvm.model.response

/**
 * 短剧制作 - 演员信息
 */

data class PlayletActorInfoModel(
    // 演员ID
    var id: String? = null,
    // 关联的短剧ID
    var preparePlayletId: String? = null,
    // 短剧名称
    var preparePlayletName: String? = null,
    // 演员名称
    var name: String? = null,
    // 演员头像URL
    var avatarUrl: String? = null,
    // 介绍封面图
    var imageUrl: String? = null,
    // 演员性别
    var gender: Int? = null,
    // 关联的角色ID
    var preparePlayletRoleId: String? = null,
    // 关联的角色名称
    var preparePlayletRoleName: String? = null,
    // 介绍
    var introduce: String? = null,
    // 介绍视频地址
    var introduceVideo: String? = null,
    // 是否已点赞
    var isLike: Int? = null,
    // 点赞数量
    var likeNum: Int? = null,
    // 创建时间
    var createTime: String? = null,
)
