/*
 * Exposes the theatre tab as a non-null Fragment for a host.
 */
package com.alralin.service_api.drama

import androidx.fragment.app.Fragment

interface ITheatreService {
    fun getTheatreTabFragment(): Fragment
}
