package com.calrolix.lib_core.extension

//获取集合指定位置元素

fun <E> List<E>.safeGet(position: Int): E? =
    if (position < 0 || position >= this.size) null
    else this[position]
