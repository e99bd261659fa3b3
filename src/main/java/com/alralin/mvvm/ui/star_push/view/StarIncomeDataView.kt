/*
 * Builds a self-contained income panel: it inflates its own layout, looks up its child widgets
 * once, and exposes nullable lambdas so the host screen can react to taps. The date tab row is
 * built from a fixed array of six titles. Selecting a tab turns its zero-based position into a
 * one-based date code for onClickDateListener. Data flows the other way only through setDataType,
 * setClassType and setOrderDataInfo, which change text and nothing else.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushIncomeDataModel
import com.alralin.view.TabEntity

class StarIncomeDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var layoutIncomeView: LinearLayout? = null
    private var tvDataType: TextView? = null
    private var tvOrderIncome: TextView? = null
    private var tvOrderCount: TextView? = null
    private var tvPlatform: TextView? = null
    private var tvClass: TextView? = null
    private var dateTab: CommonTabLayout? = null
    private var layoutDataDesc: LinearLayout? = null
    private var llPlatform: LinearLayout? = null
    private var llClass : LinearLayout? = null

    /**
     * One-based code of the last selected date tab; starts at 1 to match tab 0, which initTabView
     * selects.
     */
    private var dataType = 1

    /**
     * Left null, a tap is filtered for double clicks and then does nothing; the host assigns these
     * after construction.
     */
    var onClickDataDescListener: (() -> Unit)? = null
    var onClickClassListener: (() -> Unit)? = null

    /**
     * Receives codes 1 to 6, which is tab position plus one. For example, tapping the third tab
     * (position 2) delivers 3.
     */
    var onClickDateListener : ((type : Int)->Unit) ?= null

    private val mTitles = arrayOf("今天", "昨天", "近7天", "近30天", "本月", "上月")
    private val mTabEntities = ArrayList<CustomTabEntity>()

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes a
        // child of this LinearLayout.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_star_income_data_view, this, false)
        addView(rootView)
        // initView must run before initListener, because the listeners attach to the views it
        // finds. An id missing from the layout leaves its field null, and every ?. call on it is
        // skipped.
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutIncomeView = rootView?.findViewById(R.id.layout_income)
        tvDataType = rootView?.findViewById(R.id.tv_data_type)
        layoutDataDesc = rootView?.findViewById(R.id.layout_data_desc)
        llClass = rootView?.findViewById(R.id.ll_class)
        tvClass = rootView?.findViewById(R.id.tv_tab_class)
        llPlatform = rootView?.findViewById(R.id.ll_platform)
        tvPlatform = rootView?.findViewById(R.id.tv_tab_platform)
        dateTab = rootView?.findViewById(R.id.date_tab)
        tvOrderIncome = rootView?.findViewById(R.id.tv_order_income)
        tvOrderCount = rootView?.findViewById(R.id.tv_order_count)
        // Tab setup runs here because it needs dateTab to have been found.
        initTabView()

    }

    private fun initTabView(){
        // One TabEntity per title, in array order, so tab position equals array index. Both
        // numeric arguments are 0.
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        dateTab?.setTabData(mTabEntities)
        // The tab is selected before the listener below is registered, so the initial selection
        // triggers no onClickDateListener call.
        dateTab?.currentTab = 0
        dateTab?.setOnTabSelectListener(object : OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Tab position 4 gives dataType 5, which is passed straight to the host.
                dataType = position + 1
                onClickDateListener?.invoke(dataType)
            }

            override fun onTabReselect(position: Int) {
            }

        })
    }

    private fun initListener() {
        layoutDataDesc?.setOnClickListener {
            // The clicked view is passed to isFastDoubleClick. When it returns true, the tap is
            // dropped before the callback runs.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickDataDescListener?.invoke()
        }
        llClass?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickClassListener?.invoke()
        }
        llPlatform?.setOnClickListener {
        }

    }

    /**
     * Only codes 1 to 3 set a label. Any other value leaves the previous text on screen.
     */
    fun setDataType(dataType: Int) {
        when (dataType) {
            1 -> {
                tvDataType?.text = "短剧收益"
            }

            2 -> {
                tvDataType?.text = "小说收益"
            }

            3 -> {
                tvDataType?.text = "变现收益"
            }
        }
    }

    fun setOrderDataInfo(data : StarPushIncomeDataModel?){
        tvOrderIncome?.text = DataUtils.formatNumber(data?.orderCommission)
        // A null model or a null count both show "0".
        tvOrderCount?.text = data?.orderCount ?: "0"
    }

    /**
     * Code 4 is the catch-all label. getClassList holds the same four labels with that entry
     * first, so list index 0 corresponds to type 4, not 1.
     */
    fun setClassType(type: Int) {
        when (type) {
            1 -> {
                tvClass?.text = "自己"
            }

            2 -> {
                tvClass?.text = "直推"
            }

            3 -> {
                tvClass?.text = "粉丝"
            }

            4 -> {
                tvClass?.text = "全部类型"
            }
        }
    }

    private fun getClassList(): List<String> {
        val list = ArrayList<String>()
        list.add("全部类型")
        list.add("自己")
        list.add("直推")
        list.add("粉丝")
        return list
    }

    private fun getPlatformList(): List<String> {
        val list = ArrayList<String>()
        list.add("全部平台")
        list.add("抖音")
        list.add("快手")
        list.add("视频号")
        return list
    }

}
