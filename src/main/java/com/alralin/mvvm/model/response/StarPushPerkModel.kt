/*
 * Holds commission rates, defaulting dyRate to 5.0 and rate to 50.0.
 */
package com.alralin.mvvm.model.response

data class StarPushPerkModel (
        var dyRate:Double? = 5.0, //	抖音佣金比例
        var rate:Double? = 50.0, //		佣金比例
        var starType:Int? = 1,
        var identity:Int? = 0

)
