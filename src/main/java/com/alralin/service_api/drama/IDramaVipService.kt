/*
 * Exposes the paid drama screen as a non-null Fragment for hosts.
 */
package com.alralin.service_api.drama

import androidx.fragment.app.Fragment

/**
 * 付费短剧 导剧
 */
interface IDramaVipService {
    fun getDramaVipFragment(): Fragment
}
