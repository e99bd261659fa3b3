package com.calrolix.lib_core.base.activity.refresh

/**
 * 列表页加载状态
 */
enum class LoadState {
    FIRST_LOADING,//第一次加载
    REFRESHING, //刷新中
    SUCCESS, //成功
    EMPTY,  //空状态
    ERROR, //错误状态
    LOADING_MORE, //底部加载更多
    // 没有更多
    LOAD_NO_MORE,
    // 错误状态--底部点击加载重试
    LOAD_MORE_ERROR
}
