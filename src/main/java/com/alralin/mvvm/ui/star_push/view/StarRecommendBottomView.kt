/*
 * Shows a bottom panel with three alternative sections (layoutView1, layoutView2, layoutView3) and
 * forwards taps on its buttons to host-supplied lambdas, each behind a double-click filter. Three
 * course views share onClickCourseListener and two recommend views share onClickRecommendListener,
 * so the host cannot tell which one was tapped. Section visibility is changed only by
 * setIsCanDyRecommend and setRecommendType, and neither restores what the other hid, so call order
 * matters. Calling setIsCanDyRecommend(false) and then setRecommendType(videoId) leaves
 * layoutView2 hidden, while the reverse order leaves it visible.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R

class StarRecommendBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    //短剧&小说(默认)
    companion object{
        /**
         * These codes are compared against the argument of setRecommendType. The value 1 matches
         * the initial recommendType and changes no visibility.
         */
        var playletNovel = 1
        var videoId = 2
        var movieTicket = 3 //电影卷
    }

    private var rootView: View? = null
    private var layoutView1: ConstraintLayout? = null
    private var layoutView2: ConstraintLayout? = null
    private var layoutView3: LinearLayout? = null

    private var viewBindDouyin : View? = null
    private var tvRecommend : TextView? = null
    private var tvCourse : TextView? = null

    private var tvCourse2 : TextView? = null

    private var tvCourse3 : TextView? = null
    private var tvRecommend3 : TextView? = null

    /**
     * These hold the last values given to the two setters, which read them right after storing.
     */
    private var recommendType = 1
    private var isCanDyRecommend = true

    var onClickCourseListener : (() -> Unit) ?= null
    var onClickRecommendListener : (() -> Unit) ?= null

    var onBindDouyinListener : (() -> Unit) ?= null

    init {
        // The root is inflated unattached and then added explicitly as this LinearLayout's child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_recommend_bottom_view, this, false)
        addView(rootView)
        // Views are looked up before initListener runs, since the listeners attach to them. A
        // missing id leaves its field null and its listener unset.
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutView1 = rootView?.findViewById(R.id.layout_view1)
        layoutView2 = rootView?.findViewById(R.id.layout_view2)
        layoutView3 = rootView?.findViewById(R.id.layout_view3)
        viewBindDouyin = rootView?.findViewById(R.id.view_bind_douyin)
        tvCourse = rootView?.findViewById(R.id.tv_course)
        tvRecommend = rootView?.findViewById(R.id.tv_recommend)
        tvCourse2 = rootView?.findViewById(R.id.tv_course2)
        tvCourse3 = rootView?.findViewById(R.id.tv_course3)
        tvRecommend3 = rootView?.findViewById(R.id.tv_recommend3)
    }

    private fun initListener(){
        // A tap on the bind view goes to onBindDouyinListener, not to the recommend callback.
        viewBindDouyin?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onBindDouyinListener?.invoke()
        }

        tvCourse?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCourseListener?.invoke()
        }

        // This is the second of three course views wired to the same callback, so every section
        // offers the same course action.
        tvCourse2?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCourseListener?.invoke()
        }

        tvCourse3?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCourseListener?.invoke()
        }

        tvRecommend?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickRecommendListener?.invoke()
        }


        // This tap goes to the same lambda as tvRecommend.
        tvRecommend3?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickRecommendListener?.invoke()
        }
    }

    /**
     * Passing true only stores the flag. It changes no visibility, so it cannot bring back a
     * layoutView1 that an earlier call hid.
     */
    fun setIsCanDyRecommend(isCanDy : Boolean){
        this.isCanDyRecommend = isCanDy
        if (!isCanDyRecommend){
            layoutView1?.visibility = View.GONE
            layoutView2?.visibility = View.VISIBLE
        }
    }

    /**
     * Type 1 changes no visibility. videoId hides both layoutView1 and layoutView2, and
     * movieTicket hides layoutView1 and shows layoutView3. Each call only moves views toward these
     * states and never undoes an earlier call.
     */
    fun setRecommendType(type : Int){
        this.recommendType = type
        if (recommendType == videoId){
            layoutView1?.visibility = View.GONE
            layoutView2?.visibility = View.GONE
        }else if(recommendType == movieTicket){
            layoutView1?.visibility = View.GONE
            layoutView3?.visibility = View.VISIBLE
        }
    }

}
