/*
 * Static helpers that run work on the Android main thread through one lazily created Handler on
 * the main Looper. The constructor throws, so the class only holds its companion.
 */
package com.calrolix.lib_core.common

import android.os.Handler
import android.os.Looper

class MainThread private constructor() {
    init {
        throw AssertionError("No instances.")
    }

    companion object {
        /**
         * 全局的Handler
         */
        val HANDLER: Handler by lazy { Handler(Looper.getMainLooper()) }

        /**
         * 将一个[Runnable]传入主线程消息队列
         *
         * @param runnable 需要在主线程中执行的[Runnable]
         */
        @JvmStatic
        fun post(runnable: Runnable) {
            // On the main thread the runnable runs synchronously before post returns; on other
            // threads it is only queued.
            if (isMainThread()) {
                runnable.run()
            } else {
                HANDLER.post(runnable)
            }
        }

        /**
         * 将一个[Runnable]在延时[delayMillis]毫秒后添加到队列
         *
         * @param runnable 需要执行的[Runnable]
         * @param delayMillis 延时的毫秒数
         */
        @JvmStatic
        fun postDelayed(runnable: Runnable, delayMillis: Long) {
            // The runnable is queued even when called from the main thread, unlike post.
            HANDLER.postDelayed(runnable, delayMillis)
        }

        /**
         * 将指定的[Runnable]对象在主线程队列中删除
         *
         * @param runnable 删除的[Runnable]对象
         */
        @JvmStatic
        fun remove(runnable: Runnable) {
            // This removes only pending posts of this same instance; a runnable that post already
            // ran inline cannot be removed.
            HANDLER.removeCallbacks(runnable)
        }

        /**
         * 是否是主线程
         */
        fun isMainThread(): Boolean {
            // myLooper is null on a thread with no Looper, so the comparison yields false there.
            return Looper.getMainLooper() == Looper.myLooper()
        }
    }
}
