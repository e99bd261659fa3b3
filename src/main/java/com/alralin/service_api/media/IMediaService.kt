/*
 * Declares the media module: initialising with the Application, checking SDK presence and
 * readiness, and getting a draw Fragment. It also opens several activities from a Context.
 */
package com.alralin.service_api.media

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment

interface IMediaService {
    fun init(application: Application)
    fun hasDpSDK(): Boolean
    fun getDrawFragment(): Fragment
    fun isDPInited(): Boolean
    fun openMediaAllInOneActivity(activity: Context)
    fun openMediaDrawFullScreenActivity(activity: Context)
    fun openVideoActivity(activity: Context)
    fun openNewsActivity(activity: Context)
    fun openQuizVideoActivity(activity: Context)
}
