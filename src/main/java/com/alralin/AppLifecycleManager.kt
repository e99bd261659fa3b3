/*
 * Tracks whether any activity is currently started and broadcasts foreground/background changes.
 * init registers one instance as the application's lifecycle callbacks, and the start/stop
 * callbacks keep a count of started activities. They flip a shared flag and send an AppStatusEvent
 * on the Bus. isAppInBackground reads that flag.
 */
package com.alralin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppStatusEvent

class AppLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {
    private var isInBackground = true
    private var foregroundActivities = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        foregroundActivities++
        isInBackground = false
        // A foreground event is sent on every start, even when another activity was already
        // started.
        Bus.getInstance().sendEvent(AppStatusEvent(false))
    }

    override fun onActivityStopped(activity: Activity) {
        // The count is decremented first. A background event fires once no started activity
        // remains; for example, 1 -> 0 sends AppStatusEvent(true).
        if (--foregroundActivities <= 0) {
            isInBackground = true
            Bus.getInstance().sendEvent(AppStatusEvent(true))
        }
    }

    companion object {
        private var instance: AppLifecycleManager? = null

        fun init(application: Application) {
            // Repeated init calls are ignored, so the callbacks are registered only once.
            if (instance == null) {
                instance = AppLifecycleManager()
                application.registerActivityLifecycleCallbacks(instance)
            }
        }

        /**
         * Before init runs there is no instance, so the app is reported as in the background.
         */
        val isAppInBackground: Boolean
            get() = instance?.isInBackground ?: true
    }
}
