/*
 * A contract whose implementations supply the tab fragment and start the drama screen from a given
 * context.
 */
package com.alralin.service_api.drama

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The drama tab's service: hands out the tab fragment and opens the drama screen.
 */
interface IDramaService {
    fun getDramaTabFragment(): Fragment

    fun startDramaActivity(context: Context)
}
