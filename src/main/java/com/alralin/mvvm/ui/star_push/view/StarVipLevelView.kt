/*
 * A custom LinearLayout that inflates a fixed layout and shows a member level badge built from one
 * of three data models. Each public setter takes starType, starIdentity and identity from its
 * model and passes them to showVipLevelInfo. When starType is 2, showVipLevelInfo shows a 30x15 dp
 * image chosen by starIdentity; otherwise it chooses the image by identity. Child views are looked
 * up once during init, so the setters can be called again to restyle the same instance.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.storage.UserInfo
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushInviteLogModel
import com.alralin.mvvm.model.response.StarPushOrderModel

import unnamed.getDp

/**
 * @describe：星推官会员等级自定义view
 */
class StarVipLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    //view容器
    private var viewVipLevel: ConstraintLayout? = null
    private var viewMainVipLevel: ConstraintLayout? = null

    private var ivVipLevelTag: ImageView? = null
    private var tvVipLevel: TextView? = null
    private var viewDataVipLevel: ConstraintLayout? = null

    private var tvDataVipLevel: TextView? = null


    /**
     * 点击会员标识事件
     */
    var onClickVipListener: (() -> Unit)? = null


    /**
     * Inflating with attachToRoot false and then calling addView gives the inflated root layout
     * params generated by this LinearLayout before it is attached. initView must run after
     * inflation because it searches the inflated tree.
     */
    init {
        // 初始化布局，findViewById 等操作
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_star_push_vip_level_view, this, false)
        addView(rootView)

        initView(rootView)
        initListener()
    }

    /**
     * Each lookup goes through the nullable root, so a missing id leaves its field null and every
     * later use of that field is skipped by safe calls.
     */
    private fun initView(rootView: View?) {
        viewVipLevel = rootView?.findViewById(R.id.view_star_vip)
        viewMainVipLevel = rootView?.findViewById(R.id.star_main_vip)
        ivVipLevelTag = rootView?.findViewById(R.id.iv_vip_level)
        tvVipLevel = rootView?.findViewById(R.id.tv_vip_level)
        viewDataVipLevel = rootView?.findViewById(R.id.star_data_vip)
        tvDataVipLevel = rootView?.findViewById(R.id.tv_boge_vip_level)
    }

    /**
     * A null model does nothing and leaves whatever badge was shown before; the other two setters
     * behave the same way.
     */
    fun setVipLevelInfo(data: UserInfo?) {
        data?.apply {
            showVipLevelInfo(data.starType, data.starIdentity, data.identity)
        }
    }

    fun setOrderVipLevelInfo(data: StarPushOrderModel?) {
        data?.apply {
            showVipLevelInfo(data.starType, data.starIdentity, data.identity)
        }
    }

    fun setInviteLogVipLevelInfo(data: StarPushInviteLogModel?) {
        data?.apply {
            showVipLevelInfo(data.starType, data.starIdentity, data.identity)
        }
    }

    /**
     * 根据数据信息，展示会员等级
     * 页面显示的时候只要处理用户数据属于哪个主体，然后展示出来就好
     */
    private fun showVipLevelInfo(starType: Int?, starIdentity: Int?, identity: Int?) {
        /**
         * starType 为 2 时按 starIdentity 显示图片标识，否则按 identity 显示
         */
        if (starType == 2) {
            // Both dimensions are written into the existing params, and then the same object is
            // reassigned, because only setLayoutParams makes the ImageView request a new layout.
            ivVipLevelTag?.layoutParams?.width = getDp(30)
            ivVipLevelTag?.layoutParams?.height = getDp(15)
            ivVipLevelTag?.layoutParams = ivVipLevelTag?.layoutParams

            // Only values 1 to 4 are handled. Any other starIdentity, including null, leaves the
            // image and visibility from the previous call unchanged; for example, starIdentity 5
            // arriving after a level 2 badge keeps showing level 2.
            when (starIdentity) {
                1 -> {
                    ivVipLevelTag?.visibility = View.VISIBLE
                    tvVipLevel?.visibility = View.GONE
                    ivVipLevelTag?.setImageResource(R.drawable.boge_vip_level1)
                }
                2 -> {
                    ivVipLevelTag?.visibility = View.VISIBLE
                    tvVipLevel?.visibility = View.GONE
                    ivVipLevelTag?.setImageResource(R.drawable.boge_vip_level2)
                }
                3 -> {
                    ivVipLevelTag?.visibility = View.VISIBLE
                    tvVipLevel?.visibility = View.GONE
                    ivVipLevelTag?.setImageResource(R.drawable.boge_vip_level3)
                }
                4 -> {
                    ivVipLevelTag?.visibility = View.VISIBLE
                    tvVipLevel?.visibility = View.GONE
                    ivVipLevelTag?.setImageResource(R.drawable.boge_vip_level4)
                }
            }
        } else {
            // In this branch the image is always made visible and the text view hidden before the
            // identity switch. Identity values outside 0 to 4 keep the previous image and text.
            // The label text is still written for each identity, although its view stays gone.
            ivVipLevelTag?.visibility = View.VISIBLE
            tvVipLevel?.visibility = View.GONE
            when (identity) {
                0 -> {
                    tvVipLevel?.text = "普通用户"
                    ivVipLevelTag?.setImageResource(R.drawable.normal_vip_level0)
                }
                1 -> {
                    tvVipLevel?.text = "创作者"
                    ivVipLevelTag?.setImageResource(R.drawable.normal_vip_level1)
                }
                2 -> {
                    tvVipLevel?.text = "高级代理"
                    ivVipLevelTag?.setImageResource(R.drawable.normal_vip_level2)
                }
                3 -> {
                    tvVipLevel?.text = "总代"
                    ivVipLevelTag?.setImageResource(R.drawable.normal_vip_level3)
                }
                4 -> {
                    tvVipLevel?.text = "推广员"
                    ivVipLevelTag?.setImageResource(R.drawable.normal_vip_level4)
                }
            }
        }
    }

    private fun initListener() {

    }

}
