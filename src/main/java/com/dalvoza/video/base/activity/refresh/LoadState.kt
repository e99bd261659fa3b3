package com.dalvoza.video.base.activity.refresh

//枚举加载类型   首次加载，下拉刷新 成功 空数据 失败  加载更多 ，没有更多数据 ，加载更多失败
enum class LoadState {
    /**
     * Reordering these constants changes their ordinal values.
     */
    FIRST_LOADING,//首次进入显示加载中
    REFRESHING,//下拉刷新
    SUCCESS,//加载成功
    EMPTY,//加载成功但是数据为空
    ERROR,//加载失败
    LOADING_MORE,//加载更多
    LOAD_NO_MORE,//没有更多数据
    LOAD_MORE_ERROR//加载更多失败
}
