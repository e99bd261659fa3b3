/*
 * Lists the user's bound bank cards through WithdrawViewModel and lets the user unbind a card
 * after confirming, or open a signing dialog for a card. The list is fetched again on every
 * onResume, on pull-to-refresh, when an AppEvent of type SIGN arrives on the Bus, and after an
 * unbind succeeds. The Bus listener is registered in initView and removed in onDestroy, so the
 * same stored instance must be used in both places. The card list is not paged: load-more is
 * turned off and its listener only ends the loading state.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.adapter.my.PayBankCardAdapter
import com.alralin.mvvm.common.PageTopTitleView
import com.alralin.mvvm.dialog.my.BankCardSignMethodDialog
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 银行卡列表：列表 + 解绑。
 * 添加新卡由 [PayBindBankCardActivity] 完成。
 */
class BankCardListActivity : BaseMvvmActivity<WithdrawViewModel>() {
    private var layoutTopTitle: PageTopTitleView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null//Refresh layout
    private var layoutBankAdd: LinearLayout? = null//Add a layout of your bank card

    private var dataAdapter: PayBankCardAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_card_list
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // Adds the listener stored in function; the removal in onDestroy must get this same
        // instance to detach it.
        Bus.getInstance().addListener(function)
        setStatusBar(false)
        initTitleView()
        initDataView()
        initRefreshLayout()
        initRecycle()
    }

    /*** Get the bound bank cards ***/
    private fun getBindBankCardList() {
        mViewModel?.getBindBankCardList()
    }

    /**
     * Filled from the confirmed card just before unbindBankCard builds its request.
     */
    private var bankCardId: String? = null
    private var unbindBankInfo: BindBankCardInfoModel? = null

    /*** Unbind the bank card ***/
    private fun unbindBankCard() {
        // The request carries only the card id, taken from bankCardId.
        var request = UserBindBankCardReq()
        request.id = bankCardId
        mViewModel?.userUnbindBankCard(request)//Unbind the bank card
    }

    /*** Handling top Title layout ***/
    private fun initTitleView() {
        layoutTopTitle = this.findViewById(R.id.layout_top_title)//Top Title Layout
        layoutTopTitle?.setPadding(0, statusBarHeight, 0, 0)
        layoutTopTitle?.setCenterTitleText("银行卡")//设置标题文字
        layoutTopTitle?.onClickBackListener = { this@BankCardListActivity.finish() }
    }

    /*** Initialize the page View ***/
    private fun initDataView() {
        rvData = this.findViewById(R.id.rv_data)// List display area
        layoutRefresh = this.findViewById(R.id.layout_refresh)//刷新布局
        layoutBankAdd = this.findViewById(R.id.layout_bank_add)//添加银行卡的布局
    }

    /*** Handle the refresh layout ***/
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        // The whole card list comes back in one response, so there is no next page to load.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            getBindBankCardList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            layoutRefresh?.finishLoadMore()
        }
    }

    /*** Set up the RecyclerView ***/
    private fun initRecycle() {
        // Created with no data; each list result replaces its contents through setList.
        dataAdapter = PayBankCardAdapter(null)
        val dataManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = dataManager
        rvData?.adapter = dataAdapter
        // Unbinding starts only when the confirm dialog's right button is pressed; the card is
        // recorded at that moment, and the request is sent right away.
        dataAdapter?.onClickUnbindBankCard = {model ->
            var dialog = CommonNoticeDialog.newInstance()
            dialog.setContent("确定要解绑吗？")
            dialog.showNow(supportFragmentManager,"")
            dialog.setOnClickRightBtn {
                unbindBankInfo = model;
                bankCardId = model?.id;
                unbindBankCard();
            }
        }
        dataAdapter?.onClickSignBankCard = { model ->
            var dialog = BankCardSignMethodDialog.newInstance(model)
            dialog.showNow(supportFragmentManager, "")
        }
    }

    /*** Deal with the page logic ***/
    override fun initData() {
        // Adding a card happens on another screen. The new card shows up when this activity
        // resumes, because onResume fetches the list again.
        layoutBankAdd?.setOnClickListener {
            PayBindBankCardActivity.start(mContext)
        }
    }

    /*** UI Response Processing ***/
    override fun onResume() {
        super.onResume()
        // This is also the first load of the list, since initData only sets up the add-card click.
        getBindBankCardList()
    }

    /**
     * Kept in a field so that registration and removal use the same object. The property is set
     * when the activity is constructed, so it is ready before initView registers it.
     */
    private val function =
        IBusListener { event: BusEvent? ->
            if(event is AppEvent){
                if(event.type == AppEvent.EventTypeEnum.SIGN){
                    getBindBankCardList()
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches the listener so Bus events stop triggering list fetches for this destroyed
        // activity.
        Bus.getInstance().removeListener(function)
    }

    /*** Response to the observer logic ***/
    override fun initObserver() {
        // Inside with, this refers to the view model, so the lifecycle owner has to be named
        // explicitly as this@BankCardListActivity.
        with(mViewModel) {
            this?.getBindBankCardListResult?.observe(this@BankCardListActivity) { result ->
                dataAdapter?.setList(result)
            }
            // After a successful unbind, the list is requested again from the view model, and
            // getBindBankCardListResult then replaces the adapter's contents.
            this?.userUnbindBankCardResult?.observe(this@BankCardListActivity) {
                ToastUtils.normal("解绑成功")
                //Unbind is successful, get the new bank card list
                this.getBindBankCardList()
            }
        }
    }

    /**
     * Replaces the adapter's contents with eight default-constructed card models.
     */
    private fun showTestData() {
        val bankCardInfoList = arrayListOf<BindBankCardInfoModel>()
        bankCardInfoList.add(BindBankCardInfoModel())
        bankCardInfoList.add(BindBankCardInfoModel())
        bankCardInfoList.add(BindBankCardInfoModel())
        bankCardInfoList.add(BindBankCardInfoModel())
        bankCardInfoList.add(BindBankCardInfoModel())
        bankCardInfoList.add(BindBankCardInfoModel())
        bankCardInfoList.add(BindBankCardInfoModel())
        bankCardInfoList.add(BindBankCardInfoModel())
        dataAdapter?.setList(bankCardInfoList)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BankCardListActivity::class.java))
        }
    }
}
