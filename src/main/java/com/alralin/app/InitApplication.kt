/*
 * Wraps the media module's start-up so callers need no context of their own: it passes
 * BaseApplication's shared instance.
 */
package com.alralin.app

import com.alralin.business.media.init.MediaInitHelper
import com.alralin.common.utility.BaseApplication

object InitApplication {
    /** Starts the drama content SDK; a DPStartEvent on the bus tells its listeners the outcome. */
    fun initDP() {
        MediaInitHelper.init(BaseApplication.instance)
    }
}
