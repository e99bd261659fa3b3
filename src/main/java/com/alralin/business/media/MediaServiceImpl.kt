/*
 * Implements IMediaService as a singleton facade over the media module. init forwards to
 * MediaInitHelper, and isDPInited reports that helper's isDPStarted flag, which is set
 * asynchronously when the SDK start callback fires. isDPInited therefore stays false until that
 * callback reports success. Each open method starts one activity with a plain explicit Intent
 * built from the caller's context.
 */
package com.alralin.business.media

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.alralin.business.media.init.MediaInitHelper
import com.alralin.business.media.view.DrawFragment
import com.alralin.business.media.view.MediaAllInOneActivity
import com.alralin.business.media.view.VideoActivity
import com.alralin.business.media.view.news.tabs.NewsFullScreenActivity
import com.alralin.business.media.view.video.draw.DrawVideoFullScreenActivity
import com.alralin.business.media.view.video.draw.DrawVideoFullScreenQuizActivity
import com.alralin.service_api.media.IMediaService

class MediaServiceImpl : IMediaService {
    companion object {
        val instance = MediaServiceImpl()
    }

    override fun init(application: Application) {
        // Setup errors are caught inside the helper, so this call does not throw them.
        MediaInitHelper.init(application)
    }

    override fun isDPInited(): Boolean {
        // Reads the flag written by the start callback, so it can still be false right after init
        // returns.
        return MediaInitHelper.isDPStarted
    }

    override fun getDrawFragment(): Fragment {
        return DrawFragment.newInstance()
    }

    override fun openMediaAllInOneActivity(context: Context) {
        val intent = Intent(context, MediaAllInOneActivity::class.java)
        // The Intent carries no extras or flags, so the caller's context decides which task the
        // activity opens in.
        context.startActivity(intent)
    }

    override fun openVideoActivity(context: Context) {
        val intent = Intent(context, VideoActivity::class.java)
        context.startActivity(intent)
    }

    override fun openMediaDrawFullScreenActivity(context: Context) {
        val intent = Intent(context, DrawVideoFullScreenActivity::class.java)
        context.startActivity(intent)
    }

    override fun openNewsActivity(context: Context) {
        val intent = Intent(context, NewsFullScreenActivity::class.java)
        context.startActivity(intent)
    }

    override fun openQuizVideoActivity(context: Context) {
        val intent = Intent(context, DrawVideoFullScreenQuizActivity::class.java)
        context.startActivity(intent)
    }

    override fun hasDpSDK(): Boolean {
        // Reported as a constant, whatever the outcome of init or start.
        return true
    }

}
