/*
 * Decides whether a video episode may play and whether a device may collect a reward. The three
 * unlock checks are pure functions of episode position, a VIP threshold, the play URL and a free
 * flag. isCanCollectReward runs device checks in a fixed order and shows a notice dialog for the
 * first one that fails.
 */
package com.alralin.mvvm.common

import android.app.Activity
import com.calrolix.lib_core.util.CountryInfoUtil
import com.alralin.mvvm.dialog.CheckNoticeDialog
import com.alralin.utils.CheckDeviceUtil
import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil

class CheckUtil {

    companion object {
        // 解锁逻辑
        fun isUnlock(currentPosition: Int, vipNum: Int, vodUrl: String?): Boolean {
            //如果不是vip剧
            if (currentPosition + 1 < vipNum) return true
            //判断！vip剧vodUrl为空的状态
            if (vodUrl.isNullOrEmpty()) {
                return false
            }
            return true
        }

        // 解锁逻辑(包括免费的也判断）
        fun isUnlockVideo(currentPosition: Int, vipNum: Int, vodUrl: String?, needVip: Int?): Boolean {
            //如果是免费剧集
            if (needVip != null && needVip == 0) return true
            //如果不是vip剧
            if (currentPosition + 1 < vipNum) return true
            //判断！vip剧vodUrl为空的状态
            if (vodUrl.isNullOrEmpty()) {
                return false
            }
            return true
        }

        //子片单视频是否免费
        fun isSubUnlockVideo(vodUrl: String?, needVip: Int?): Boolean {
            //如果不是免费剧集
            if (needVip == null || needVip != 0) return false
            //判断免费剧vodUrl为空的状态
            if (vodUrl.isNullOrEmpty()) {
                return false
            }
            return true
        }

        /**
         * 如果用户处于无障碍模式、模拟器环境或者没有插入sim卡，则弹出提示并返回false
         */
        fun isCanCollectReward(mActivity: Activity?): Boolean {
            var isCanCollect = false
            // A null activity returns false without showing any dialog.
            if (mActivity == null) return false
            // Checks run in order: accessibility, then emulator, then SIM card. Only the first
            // failing check shows its dialog, with type 1, 2 or 3 respectively, and later checks
            // are skipped.
            if (CheckDeviceUtil.isAccessibilityEnabled(mActivity)) {
                CheckNoticeDialog.newInstance().showNoticeDialog(mActivity, 1)
            } else {
                if (AndroidDeviceIMEIUtil.isRunOnEmulator(mActivity)) {
                    CheckNoticeDialog.newInstance().showNoticeDialog(mActivity, 2)
                } else {
                    if (!CountryInfoUtil.isHasSimCard(mActivity)) {
                        CheckNoticeDialog.newInstance().showNoticeDialog(mActivity, 3)
                    } else {
                        isCanCollect = true
                    }
                }
            }
            return isCanCollect
        }
    }
}
