/*
 * Launches the app through AppDriver to its main screen and waits until the current tab's visible
 * texts stop changing. It then prints those texts with the server's base URL. It asserts nothing
 * beyond the launch helpers' own checks.
 */
package com.alralin

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as its users' host would, under Robolectric, against the API server stand-in on a
 * loopback port: launcher, splash ad, main screen; then prints what the current tab shows.
 * Not a test (surefire's default names leave it out): `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = AppDriver.server()
        val main = AppDriver.toMain(AppDriver.launch())
        var shown = emptyList<String>()
        var still = 0
        // the tab is drawn once what it shows has stopped changing for half a second
        AppDriver.waitUntil("the current tab to settle") {
            val now = AppDriver.currentTabTexts(main)
            // Each unchanged poll adds one, and any change resets the count to zero; more than 50
            // polls of at least 10 ms each gives the half second.
            still = if (now == shown) still + 1 else 0
            shown = now
            still > 50
        }
        println("== ${main.javaClass.simpleName} (api.host ${server.baseUrl()}), current tab:")
        shown.forEach { println("  $it") }
    }
}
