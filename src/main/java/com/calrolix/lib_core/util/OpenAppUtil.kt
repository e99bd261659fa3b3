/*
 * Launches other installed apps in one of two ways: by package name, through the launch intent the
 * package manager returns, or by a deep-link URI built from a link the caller passes. Every entry
 * point catches a failure of startActivity. Most show a toast naming the missing app, while the
 * Activity-taking variants fall back to openAppByBrowser with the original link. Null or empty
 * links are rejected with a toast before any intent is built.
 */
package com.calrolix.lib_core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calrolix.lib_core.LibCore

class OpenAppUtil {

    companion object {
        //打开qq
        fun openQQByPkName(context: Context) {
            // The launch intent comes from LibCore.mContext, not from the context argument. If
            // mContext is null or the package is not installed, the intent is null, startActivity
            // then throws, and the catch shows the toast.
            val intent = LibCore.mContext?.packageManager?.getLaunchIntentForPackage("com.tencent.mobileqq")
            try {
                context.startActivity(intent)
            } catch (exception: Exception) {
                ToastUtils.normal("未安装手Q或安装的版本不支持")
            }
        }

        //打开百度网盘
        fun openBaiduPanByPkName(context: Context) {
            val intent = LibCore.mContext?.packageManager?.getLaunchIntentForPackage("com.baidu.netdisk")
            try {
                context.startActivity(intent)
            } catch (exception: Exception) {
                ToastUtils.normal("未安装百度网盘或安装的版本不支持")
            }
        }

        //打开百度网盘
        fun openBaiduPanByIntent(context: Context,url:String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val mIntent = Intent()
            // The link is inserted as given, without the trimming that getCheckBaiduUrl applies in
            // openBaiduPanByIntent2.
            mIntent.data = Uri.parse("bdnetdisk://n/action.SHARE_LINK?surl=${url}")
            //如果是service上下文, 需要加以下代码.
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(mIntent)
            } catch (e: Exception) {
                ToastUtils.normal("未安装百度网盘或安装的版本不支持")
            }
        }

        //打开百度网盘
        fun openBaiduPanByIntent2(context: Activity,url:String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val mIntent = Intent()
            // Only the share code extracted by getCheckBaiduUrl goes into the surl parameter.
            mIntent.data = Uri.parse("bdnetdisk://n/action.SHARE_LINK?surl=${getCheckBaiduUrl(url)}")
            //如果是service上下文, 需要加以下代码.
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(mIntent)
            } catch (e: Exception) {
                // On failure, the untrimmed original link is opened with ACTION_VIEW instead.
                openAppByBrowser(url,context)
            }
        }

        /**
         * Returns the text after /s/ with one leading 1 dropped and every ? turned into &, so any
         * query joins the surrounding deep-link query. For example, host/s/1AbC?pwd=xy becomes
         * AbC&pwd=xy. Links without /s/, and null, come back unchanged.
         */
        private fun getCheckBaiduUrl(url: String?): String? {
            if (url?.contains("/s/") == true) {
                url.also {
                    // replace removes every /s/ in the remainder, not only the first one.
                    var v = it.substring(it.indexOf("/s/")).replace("/s/", "")
                    if (v.startsWith("1")) {
                        v = v.substring(1)
                    }
                    return if (v.contains("?"))
                        v.replace("?", "&")
                    else v
                }

            }
            return url
        }
        //打开抖音
        fun openDouyinByPkName(context: Context) {
            val intent = LibCore.mContext?.packageManager?.getLaunchIntentForPackage("com.ss.android.ugc.aweme")
            try {
                context.startActivity(intent)
            } catch (exception: Exception) {
                ToastUtils.normal("未安装抖音或安装的版本不支持")
            }
        }

        //打开抖音
        fun openDouyinByIntent(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val mIntent = Intent()
            mIntent.data = Uri.parse("snssdk1128://webview?url=$url")
            //如果是service上下文, 需要加以下代码.
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(mIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.normal("未安装抖音或安装的版本不支持")
            }
        }


        //打开app
        fun openDouyinByIntentUri(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val mIntent = Intent()
            // The caller's URI is used as is, so its scheme decides which app resolves it; no
            // action is set on the intent.
            mIntent.data = Uri.parse(url)
            //如果是service上下文, 需要加以下代码.
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(mIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.normal("未安装app或安装的版本不支持")
            }
        }

        //打开app
        fun openAppByIntentUri(context: Activity, url: String?) {
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val mIntent = Intent()
            mIntent.data = Uri.parse(url)
            //如果是service上下文, 需要加以下代码.
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(mIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                openAppByBrowser(url,context)

            }
        }

        /**
         * Opens the link with ACTION_VIEW. If nothing resolves it, the failure is only logged and
         * no toast is shown.
         */
        fun openAppByBrowser(url: String?,context:Activity){
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return
            }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.e("打开失败" + e.message)
            }
        }

    }

}
