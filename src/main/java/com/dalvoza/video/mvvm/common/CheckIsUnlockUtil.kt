/*
 * Decides whether the episode at a zero-based position may be played. The decision uses a count of
 * leading free episodes, a play URL, a VIP flag or a list of unlocked one-based episode numbers.
 */
package com.dalvoza.video.mvvm.common

import java.util.ArrayList

class CheckIsUnlockUtil {

    companion object {
        /**
         * Positions with currentPosition + 1 below vipNum are free. For example, vipNum 3 frees
         * positions 0 and 1, while position 2 needs a non-empty vodUrl.
         */
        fun isUnlock(currentPosition: Int, vipNum: Int, vodUrl: String?): Boolean {
            return if ((currentPosition + 1) < vipNum) {
                true
            } else {
                !vodUrl.isNullOrEmpty()
            }
        }

        /**
         * 查看是否解锁了当前集
         */
        fun isUnlockCsjVideo(
            currentPosition: Int,
            unlockEpisodeList: ArrayList<Int>?,
            vipStatus: String?
        ): Boolean {
            if (vipStatus == "1") {
                return true
            }
            // Episodes 1 and 2 are always unlocked, and episode 3 onward must appear in
            // unlockEpisodeList. A null or empty list locks every episode above 2, so position 2
            // (episode 3) returns false.
            val currentEpisode = currentPosition + 1
            var needCompensatedUnlock = false
            needCompensatedUnlock = if (((unlockEpisodeList?.size ?: 0) > 0)) {
                (currentEpisode > 2) && (!(unlockEpisodeList?.contains(currentEpisode) ?: false))
            } else {
                (currentEpisode) > 2
            }

            return !needCompensatedUnlock
        }

        fun isUnlockVideo(
            currentPosition: Int, vipNum: Int, vodUrl: String?, needVip: Int?
        ): Boolean {
            // Only needVip equal to 0 bypasses the check; null or any other value falls through to
            // the same rule as isUnlock.
            return if (needVip == 0) {
                true
            } else {
                if ((currentPosition + 1) < vipNum) {
                    true
                } else {
                    !vodUrl.isNullOrEmpty()
                }
            }
        }
    }

}
