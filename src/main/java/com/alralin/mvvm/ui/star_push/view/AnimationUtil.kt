/*
 * One shared instance, reached through with(), builds vertical TranslateAnimations measured in the
 * view's own height and starts them on the given view.
 */
package com.alralin.mvvm.ui.star_push.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * Slide animations of the filter panel: it drops in from its own top edge to its place
 * (moveToViewBottom, the enter animation, whose end is reported to the listener) and goes back up
 * from its place (bottomMoveToViewLocation).
 */
class AnimationUtil private constructor() {

    /**
     * Stored on the shared instance, so the last listener set stays in place for every later enter
     * animation until it is replaced.
     */
    private var onEnterAnimationFinish: (() -> Unit)? = null

    fun setOnEnterAnimationFinishListener(listener: () -> Unit): AnimationUtil {
        onEnterAnimationFinish = listener
        return this
    }

    fun moveToViewBottom(view: View, duration: Long) {
        val animation = slide(-1f, 0f, duration)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                onEnterAnimationFinish?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        view.startAnimation(animation)
    }

    fun bottomMoveToViewLocation(view: View, duration: Long) {
        view.startAnimation(slide(0f, -1f, duration))
    }

    /**
     * RELATIVE_TO_SELF makes y a fraction of the view's own height, so -1 is one full height above
     * its laid-out place and 0 is that place.
     */
    private fun slide(fromY: Float, toY: Float, duration: Long) = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
    ).also { it.duration = duration }

    companion object {
        private val instance = AnimationUtil()

        @JvmStatic
        fun with(): AnimationUtil = instance
    }
}
