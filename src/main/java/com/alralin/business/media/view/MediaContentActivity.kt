/*
 * Gives several screens one shared layout and one DrawFragment. The subclasses below add nothing
 * and differ only by class.
 */
package com.alralin.business.media.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belretix.ylde.R

/**
 * 内容 SDK 的全屏页：承载 DrawFragment
 */
open class MediaContentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_content)
        // On recreation the fragment manager restores the previous DrawFragment itself. This check
        // keeps it from being replaced by a new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_media_content, DrawFragment.newInstance()).commit()
        }
    }
}

/** 内容聚合页 */
class MediaAllInOneActivity : MediaContentActivity()

/** 视频页 */
class VideoActivity : MediaContentActivity()
