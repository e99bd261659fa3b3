package com.alralin.business.media.view.news.tabs

import com.alralin.business.media.view.MediaContentActivity

/** 全屏资讯页 */
class NewsFullScreenActivity : MediaContentActivity()
