package com.alralin.business.media.view.video.draw

import com.alralin.business.media.view.MediaContentActivity

/** 全屏沉浸式视频 */
class DrawVideoFullScreenActivity : MediaContentActivity()

/** 全屏沉浸式视频（答题） */
class DrawVideoFullScreenQuizActivity : MediaContentActivity()
