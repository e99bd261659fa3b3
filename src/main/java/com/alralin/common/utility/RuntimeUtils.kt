/*
 * Reports whether certain optional classes are on the classpath, and caches each answer in a
 * private tri-state flag. Every check starts at UNKNOWN, probes its class by name the first time
 * it is asked, and from then on returns the stored CONTAINS or NOT_CONTAINS without reflection.
 * The four methods follow the same pattern and differ only in the class name and flag.
 */
package com.alralin.common.utility

object RuntimeUtils {
    private var liveStatus = Status.UNKNOWN
    private var luckycatStatus = Status.UNKNOWN
    private var containsDP = Status.UNKNOWN
    private var containsGame = Status.UNKNOWN

    fun containsLiveSdk() : Boolean{
        if (liveStatus == Status.UNKNOWN) {
            try {
                // When the class is found, Class.forName also initializes it, so its static
                // initializers run during this first check.
                Class.forName("com.bytedance.android.livesdkapi.TTLiveService")
                liveStatus = Status.CONTAINS
            } catch (e: Exception) {
                liveStatus = Status.NOT_CONTAINS
            }
        }
        return liveStatus == Status.CONTAINS
    }

    fun containsLuckyCat() : Boolean{
        if (luckycatStatus == Status.UNKNOWN) {
            try {
                Class.forName("com.alralin_luckycat.LuckyCatServiceImpl")
                luckycatStatus = Status.CONTAINS
            } catch (e: Exception) {
                luckycatStatus = Status.NOT_CONTAINS
            }
        }
        return luckycatStatus == Status.CONTAINS
    }

    fun containsDP() : Boolean{
        if (containsDP == Status.UNKNOWN) {
            try {
                Class.forName("com.bytedance.sdk.dp.DPSdk")
                containsDP = Status.CONTAINS
            } catch (e: Exception) {
                containsDP = Status.NOT_CONTAINS
            }
        }
        return containsDP == Status.CONTAINS
    }

    fun containsGame() : Boolean{
        if (containsGame == Status.UNKNOWN) {
            try {
                Class.forName("com.bytedance.pangolin.game.AlralinGameSDK")
                containsGame = Status.CONTAINS
            } catch (e: Exception) {
                containsGame = Status.NOT_CONTAINS
            }
        }
        return containsGame == Status.CONTAINS
    }
}

private enum class Status { UNKNOWN, CONTAINS, NOT_CONTAINS }
