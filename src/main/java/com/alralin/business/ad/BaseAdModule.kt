/*
 * Abstract contract for ad modules that preload, show and destroy a video ad.
 */
package com.alralin.business.ad

abstract class BaseAdModule {
    abstract fun preLoadAdVideo()
    abstract fun showAdVideo()
    abstract fun destroyVideo()
}
