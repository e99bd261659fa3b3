/*
 * Exposes the free drama screen as a Fragment, which may be null.
 */
package com.alralin.service_api.drama

import androidx.fragment.app.Fragment

/**
 * 免费短剧 导剧
 */
interface IDramaFreeService {
    fun getDramaFreeFragment(): Fragment?
}
