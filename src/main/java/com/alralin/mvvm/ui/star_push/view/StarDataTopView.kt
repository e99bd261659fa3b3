/*
 * Builds a header view with a six-tab date-range selector, a category entry, a data-description
 * entry, a withdraw button and a set of income figures. Selecting a tab turns its index into a
 * 1-based dataType and passes it to onClickDateListener. Clicks on the category and description
 * areas go to their callbacks after a fast-double-click guard, while withdraw opens
 * StarPushSettleCenterActivity directly. The constructor inflates the layout, looks up the views
 * and only then wires the listeners, and setIncomeDataInfo fills the figure views from a
 * StarPushIncomeDataModel.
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
import com.alralin.mvvm.ui.star_push.activity.StarPushSettleCenterActivity
import com.alralin.view.TabEntity
import java.util.ArrayList

class StarDataTopView : LinearLayout {
    /**
     * Receives dataType, 1 to 6, for the tab positions 0 to 5 of mTitles.
     */
    var onClickDateListener: ((Int) -> Unit)? = null
    var onClickClassListener: (() -> Unit)? = null
    var onClickDataDescListener: (() -> Unit)? = null

    private var rootView: View? = null

    private var layoutDataDesc: LinearLayout? = null
    private var llClass: LinearLayout? = null
    private var tvClass: TextView? = null
    private var dateTab: CommonTabLayout? = null
    private var tvOrderIncome: TextView? = null
    private var tvOrderCount: TextView? = null
    private var llPlatform: LinearLayout? = null
    private var tvPlatform: TextView? = null
    private var tvBalance: TextView? = null
    private var tvWithdraw: TextView? = null
    private var tvStarFreezeMoney: TextView? = null
    private var tvTotalIncome: TextView? = null
    private var tvTotalAccount: TextView? = null
    private var tvTodayPredict: TextView? = null
    private var tvMonthPredict: TextView? = null

    /**
     * Tab labels in display order; each label's index plus one is the dataType sent to listeners.
     */
    private val mTitles = arrayOf("今天", "昨天", "近7天", "近30天", "本月", "上月")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Starts at 1 to match tab 0, which initTabView selects.
     */
    private var dataType = 1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_star_data_top_view, this, false)
        addView(rootView)
        initView(rootView)
        // Must run after initView, because its listeners attach to the views that initView looks
        // up; before that they are null and the safe calls would skip them.
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutDataDesc = rootView?.findViewById(R.id.layout_data_desc)
        llClass = rootView?.findViewById(R.id.ll_class)
        tvClass = rootView?.findViewById(R.id.tv_tab_class)

        llPlatform = rootView?.findViewById(R.id.ll_platform)
        tvPlatform = rootView?.findViewById(R.id.tv_tab_platform)

        dateTab = rootView?.findViewById(R.id.date_tab)
        tvOrderIncome = rootView?.findViewById(R.id.tv_order_income)
        tvOrderCount = rootView?.findViewById(R.id.tv_order_count)

        tvBalance = rootView?.findViewById(R.id.tv_balance)
        tvWithdraw = rootView?.findViewById(R.id.tv_withdraw)
        tvStarFreezeMoney = rootView?.findViewById(R.id.tv_starFreezeMoney)

        tvTotalIncome = rootView?.findViewById(R.id.tv_total_income)
        tvTotalAccount = rootView?.findViewById(R.id.tv_total_account)
        tvTodayPredict = rootView?.findViewById(R.id.tv_today_predict)
        tvMonthPredict = rootView?.findViewById(R.id.tv_month_predict)
        initTabView()
    }

    private fun initTabView() {
        // Appends to mTabEntities rather than replacing it, so this should run only once per view,
        // as the constructor does.
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        dateTab?.setTabData(mTabEntities)
        // The tab is set before the select listener is attached, so this initial selection does
        // not reach onClickDateListener.
        dateTab?.currentTab = 0
        dateTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Example: tapping the third tab, at position 2, gives dataType 3 and calls
                // onClickDateListener with 3.
                dataType = position + 1
                onClickDateListener?.invoke(dataType)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun initListener() {
        // Each guarded click returns early when DoubleCLickUtils reports a fast repeat on that
        // view, so rapid taps open the activity only once.
        tvWithdraw?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            StarPushSettleCenterActivity.start(context)
        }

        layoutDataDesc?.setOnClickListener {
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
     * Every figure goes through DataUtils.formatNumber; a null model passes null for each field
     * instead of skipping the update, so the formatter decides what is shown.
     */
    fun setIncomeDataInfo(data: StarPushIncomeDataModel?) {
        tvBalance?.text = DataUtils.formatNumber(data?.starBalance)
        tvStarFreezeMoney?.text = DataUtils.formatNumber(data?.starFreezeMoney)
        tvTotalIncome?.text = DataUtils.formatNumber(data?.totalCommission)
        tvTotalAccount?.text = DataUtils.formatNumber(data?.totalWithdraw)
        tvTodayPredict?.text = DataUtils.formatNumber(data?.todayPreCommission)
        tvMonthPredict?.text = DataUtils.formatNumber(data?.thisMonthPreCommission)
    }
}
