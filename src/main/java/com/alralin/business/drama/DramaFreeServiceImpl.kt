/*
 * Lets callers get the free-drama page through the service interface without naming
 * DramaFreeFragment, since the return type is plain Fragment.
 */
package com.alralin.business.drama

import androidx.fragment.app.Fragment

import com.alralin.service_api.drama.IDramaFreeService

/**
 * getDramaFreeFragment returns a fresh DramaFreeFragment on each call; instance is shared.
 */
class DramaFreeServiceImpl : IDramaFreeService {
    companion object {
        val instance = DramaFreeServiceImpl()
    }

    override fun getDramaFreeFragment(): Fragment {
        return DramaFreeFragment()
    }
}
