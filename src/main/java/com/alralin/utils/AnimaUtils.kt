/*
 * Every animator started here goes into one shared list, so a single cancelAnima call stops all of
 * them, whichever screen started them.
 */
package com.alralin.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** The card screens' animations; cancelAnima stops every one still running. */
object AnimaUtils {
    /**
     * Holds each started animator, and so its target view, until cancelAnima clears the list; the
     * list is never trimmed when an animator ends.
     */
    private val running = mutableListOf<Animator>()

    private fun start(animator: ObjectAnimator) {
        running.add(animator)
        animator.start()
    }

    /** Turns the view round and round, one turn per [duration] ms. */
    fun rotateAnima(view: View?, duration: Long) {
        if (view == null) return
        start(ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            // Repeats without end, so the rotation lasts until cancelAnima.
            repeatCount = ValueAnimator.INFINITE
        })
    }

    /** Fades the view in from transparent over [duration] ms. */
    fun alphaAnima0To1(view: View?, duration: Long) {
        if (view == null) return
        start(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply { this.duration = duration })
    }

    /** Lets the view breathe (grow a little and back) without end, to draw the eye. */
    fun animateView(view: View?) {
        if (view == null) return
        // Two animators with equal timing, one per axis, are started back to back so the view
        // grows evenly.
        for (property in arrayOf(View.SCALE_X, View.SCALE_Y)) {
            start(ObjectAnimator.ofFloat(view, property, 1f, 1.08f, 1f).apply {
                duration = 1200
                repeatCount = ValueAnimator.INFINITE
            })
        }
    }

    fun cancelAnima() {
        running.forEach { it.cancel() }
        running.clear()
    }
}
