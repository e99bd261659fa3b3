package com.dalvoza.video.common

import android.os.Handler
import android.os.Looper

/**
 * Main thread helpers
 */
class MainThread private constructor() {
    companion object {
        val HANDLER by lazy {
            Handler(Looper.getMainLooper())
        }

        /**
         * Run directly on the main thread, otherwise post to it
         */
        @JvmStatic
        fun post(runnable: Runnable) {
            // On the main thread the runnable runs synchronously before post returns. Off it, the
            // runnable is queued, so callers cannot rely on ordering.
            if (isMainThread()) {
                runnable.run()
            } else {
                HANDLER.post(runnable)
            }
        }

        /**
         * Post to the main thread with a delay
         */
        @JvmStatic
        fun postDelayed(runnable: Runnable, delayMillis: Long) {
            // This always queues the runnable, even when called from the main thread.
            HANDLER.postDelayed(runnable, delayMillis)
        }

        /**
         * Cancel
         */
        @JvmStatic
        fun remove(runnable: Runnable) {
            // This removes only pending posts of this same Runnable instance. A post that already
            // ran inline cannot be removed.
            HANDLER.removeCallbacks(runnable)
        }

        /**
         * Is main thread
         */
        fun isMainThread(): Boolean {

            return Looper.getMainLooper() == Looper.myLooper()
        }


    }

    /**
     * This guards against reflective construction of a helper that is used only through its
     * companion.
     */
    init {
        throw AssertionError("No instances.")
    }
}
