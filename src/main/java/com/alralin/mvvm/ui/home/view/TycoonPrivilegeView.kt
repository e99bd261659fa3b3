/*
 * A horizontal strip of privilege entries, each a label with an icon, shown in a RecyclerView
 * inside this LinearLayout. Building the view inflates the layout, wires a horizontal adapter and
 * loads the ten-entry list. setTycoonType later replaces the adapter contents with one of two
 * hard-coded lists. Each switch builds a fresh list and passes it to setList, so entries are never
 * edited in place.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belretix.ylde.R
import com.alralin.mvvm.adapter.home.TycoonPrivilegeAdapter
import com.alralin.mvvm.model.response.TycoonPrivilegeBean

class TycoonPrivilegeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private var rootView: View? = null
    private var rvPrivilege: RecyclerView? = null

    private var privilegeAdapter: TycoonPrivilegeAdapter? = null

    var onClickClassListener: (() -> Unit)? = null

    init {
        // Passing this as the root with attachToRoot false gives the inflated layout's params the
        // LinearLayout type, and addView then attaches it explicitly.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_tycoon_privilege_view,
            this,
            false
        )
        addView(rootView)
        // initView must run after rootView is assigned, because it looks up the RecyclerView
        // inside it.
        initView(rootView)
        initListener()
    }

    private fun initView(view: View?) {
        rvPrivilege = view?.findViewById(R.id.rv_tycoon_privilege)

        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // The adapter starts with no data, and setList below fills it, so a new view shows the
        // ten-entry list until setTycoonType picks another.
        privilegeAdapter = TycoonPrivilegeAdapter(null)

        rvPrivilege?.layoutManager = manager
        rvPrivilege?.adapter = privilegeAdapter

        privilegeAdapter?.setList(getKingPrivilegeList())
    }

    private fun initListener() {
    }

    /**
     * 1 selects the ten-entry list, and 2 or 3 select the seven-entry list. Any other value leaves
     * the current entries on screen; for example, setTycoonType(5) changes nothing.
     */
    fun setTycoonType(tycoonType: Int) {
        when (tycoonType) {
            1 -> {
                privilegeAdapter?.setList(getKingPrivilegeList())
            }

            2,
            3 -> {
                privilegeAdapter?.setList(getGoldDiamondPrivilegeList())
            }
        }
    }

    /**
     * The order of add calls is the left-to-right display order in the horizontal list.
     */
    private fun getKingPrivilegeList(): List<TycoonPrivilegeBean> {
        val list = mutableListOf<TycoonPrivilegeBean>()

        list.add(TycoonPrivilegeBean("实物兑换", R.drawable.ic_privilege_lv))
        list.add(TycoonPrivilegeBean("至尊VIP", R.drawable.ic_privilege_vip))
        list.add(TycoonPrivilegeBean("GMV分成", R.drawable.ic_privilege_gmv))
        list.add(TycoonPrivilegeBean("短剧分账", R.drawable.ic_privilege_fenzhang))
        list.add(TycoonPrivilegeBean("尊贵出品人", R.drawable.ic_privilege_chuping_vip))
        list.add(TycoonPrivilegeBean("广告植入", R.drawable.ic_privilege_ad))
        list.add(TycoonPrivilegeBean("剧组探班", R.drawable.ic_privilege_tanban))
        list.add(TycoonPrivilegeBean("演员推荐", R.drawable.ic_privilege_tuijian))
        list.add(TycoonPrivilegeBean("邀请激励", R.drawable.ic_privilege_invite))
        list.add(TycoonPrivilegeBean("私董宴会", R.drawable.ic_privilege_wanyan))

        return list
    }

    /**
     * Several entries reuse the same drawables as the ten-entry list, so changing one of those
     * icons affects both lists.
     */
    private fun getGoldDiamondPrivilegeList(): List<TycoonPrivilegeBean> {
        val list = mutableListOf<TycoonPrivilegeBean>()

        list.add(TycoonPrivilegeBean("平台补贴", R.drawable.ic_privilege_butie))
        list.add(TycoonPrivilegeBean("短剧分账", R.drawable.ic_privilege_fenzhang))
        list.add(TycoonPrivilegeBean("出品人身份", R.drawable.ic_privilege_chuping_normal))
        list.add(TycoonPrivilegeBean("剧组探班", R.drawable.ic_privilege_tanban))
        list.add(TycoonPrivilegeBean("演员推荐", R.drawable.ic_privilege_tuijian))
        list.add(TycoonPrivilegeBean("邀请激励", R.drawable.ic_privilege_invite))
        list.add(TycoonPrivilegeBean("私董宴会", R.drawable.ic_privilege_wanyan))

        return list
    }
}
