package com.dalvoza.video.mvvm.viewmodel

/**
 * 保存短剧观看的进度
 */
internal class SavePlayletLogHandler(private val viewModel: MhxqSdkViewModel) :
    Function1<String?, Unit> {
    /**
     * Publishes the save result unchanged; null is not treated as failure here.
     */
    override fun invoke(str: String?) {
        viewModel.savePlayletLogResult.value = str
    }
}
