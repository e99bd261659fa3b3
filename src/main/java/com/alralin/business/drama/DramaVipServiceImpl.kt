/*
 * Exposes the drama VIP page through a shared singleton, creating a new DramaVipFragment on every
 * call.
 */
package com.alralin.business.drama

import androidx.fragment.app.Fragment

import com.alralin.service_api.drama.IDramaVipService

class DramaVipServiceImpl : IDramaVipService {
    companion object {
        val instance = DramaVipServiceImpl()
    }

    override fun getDramaVipFragment(): Fragment {
        return DramaVipFragment()
    }
}
