package com.alralin.mvvm.model.response

/**
 * Every field is nullable and defaults to null, so an absent field stays null. This class is not
 * Serializable, unlike the tag, banner and tab models.
 */
data class PlayletRoleInfoModel(
    var cover: String? = null,  //角色封面
    var roleName: String? = null, //角色名字
    var rolePositioning: String? = null, //角色定位
    var gender: Int? = null, //性别
    var ageRange: String? = null,  //演员年龄范围
    var background: String? = null,  //角色背景
    var weightRange: String? = null,  //演员体重范围
    var heightRange: String? = null, //演员身高范围
    var description: String? = null,//角色简介
)
