/*
 * Provides IDramaService through the shared instance, handing out a fresh DramaTabFragment on
 * every getDramaTabFragment call.
 */
package com.alralin.business.drama

import android.content.Context

import androidx.fragment.app.Fragment

import com.alralin.service_api.drama.IDramaService

class DramaServiceImpl : IDramaService {
    companion object {
        val instance = DramaServiceImpl()
    }

    override fun getDramaTabFragment(): Fragment {
        return DramaTabFragment()
    }

    override fun startDramaActivity(context: Context) {
    }
}
