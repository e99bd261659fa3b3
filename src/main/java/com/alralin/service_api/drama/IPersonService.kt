/*
 * Exposes the user-center tab as a non-null Fragment for hosting screens.
 */
package com.alralin.service_api.drama

import androidx.fragment.app.Fragment

/**
 * 用户中心
 */
interface IPersonService {
    fun getPersonTabFragment(): Fragment
}
