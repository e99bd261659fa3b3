/*
 * Publishes the running application through a static instance.
 */
package com.alralin.common.utility

import android.app.Application
import android.content.Context

open class BaseApplication : Application() {

    companion object {
        /**
         * Reading this before attachBaseContext has run throws, because the lateinit property is
         * still unset.
         */
        lateinit var instance: BaseApplication
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
    }
}
