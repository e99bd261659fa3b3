/*
 * Holds the app-wide context, main thread id and handler so that Java and Kotlin code can reach
 * them statically.
 */
package com.alralin.utils

import android.content.Context
import android.content.res.Resources
import android.os.Handler

/** The application context and main-thread handler, set once by MyApplication at start. */
object UIUtils {
    /**
     * Because this is lateinit, getContext, getResources and dip2px throw until init has run.
     */
    private lateinit var context: Context
    var mainThreadId: Long = 0
        private set
    var handler: Handler? = null
        private set

    @JvmStatic
    fun init(context: Context, mainThreadId: Long, handler: Handler) {
        // Keeps the application context where there is one, so the holder does not keep an
        // activity alive.
        this.context = context.applicationContext ?: context
        this.mainThreadId = mainThreadId
        this.handler = handler
    }

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun getResources(): Resources = context.resources

    /**
     * Adds 0.5 before truncating in order to round: 10 dp at density 2.75 gives 27.5 + 0.5, which
     * becomes 28 px.
     */
    @JvmStatic
    fun dip2px(dip: Float): Int = (dip * getResources().displayMetrics.density + 0.5f).toInt()
}
