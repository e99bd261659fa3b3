/*
 * Hosts the content SDK's draw widget. The inflated view gives it a container, onViewCreated
 * builds the widget and places its fragment as a child, and onDestroy releases it.
 */
package com.alralin.business.media.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget
import com.belretix.ylde.R

/**
 * 沉浸式短视频流：内容 SDK 的 draw 组件
 */
class DrawFragment : Fragment() {
    private var widget: IDPWidget? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_media_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain())
        widget?.fragment?.let {
            // commitAllowingStateLoss lets the swap go through even after state has been saved.
            // The cost is that the change can be lost if that saved state is restored.
            childFragmentManager.beginTransaction().replace(R.id.fl_media_content, it).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        widget?.destroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = DrawFragment()
    }
}
