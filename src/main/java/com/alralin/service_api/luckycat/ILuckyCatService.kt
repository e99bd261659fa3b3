/*
 * Declares the LuckyCat module's entry points: initialising with an application, app id and site
 * id, and reporting readiness through flags. It also supplies its main screen as both an AndroidX
 * and a platform Fragment, and sets up TTWebView.
 */
package com.alralin.service_api.luckycat

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment

interface ILuckyCatService {
    fun openLuckycatActivity(activity: Activity?)

    val isInited: Boolean
    
    val isDpInited: Boolean
    
    fun getIsBoe(): Boolean
    
    fun onDebugActivity(activity: Activity?)
    
    fun init(application: Application?, appid: String, siteId: String)
    
    fun getMainFragment(): Fragment


    val mainFragmentV11: android.app.Fragment

    fun initTTWebView(context:Context, appId:String)

    fun needInitTTWebViewIndependent(context:Context):Boolean

 }
