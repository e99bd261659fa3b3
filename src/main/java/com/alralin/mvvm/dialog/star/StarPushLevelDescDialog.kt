/*
 * A dialog fragment (full width, height wrapping its content) shows a fixed table of level
 * descriptions in a RecyclerView and reports its closing through dialogClose. initData builds the
 * rows in code: a header row followed by three level rows, each LevelDescBean holding three column
 * texts in name1, name2 and name3. No method here uses the MhxqViewModel type parameter.
 */
package com.alralin.mvvm.dialog.star

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushLevelDescAdapter
import com.alralin.mvvm.model.response.LevelDescBean
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import java.util.ArrayList

class StarPushLevelDescDialog : BaseMvvmDialogFragment<MhxqViewModel>() {

    /**
     * Called from onDismiss, so it runs for the close button and for any other dismissal that
     * reaches onDismiss.
     */
    var dialogClose: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance() = StarPushLevelDescDialog().apply {
            arguments = Bundle().apply {

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_level_desc
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View?) {
        // The close handler is set here, in initView, while initAction stays empty.
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initAction() {

    }

    override fun initData() {
        // The adapter starts with null data and receives the whole list through setList at the
        // end.
        val levelDescAdapter = StarPushLevelDescAdapter(null)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_content)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_content)?.adapter = levelDescAdapter
        // The first entry holds the column titles and reaches the adapter as an ordinary item, so
        // it scrolls with the level rows.
        val list = ArrayList<LevelDescBean>()
        val levelDescBean1 = LevelDescBean()
        levelDescBean1.name1 = "等级"
        levelDescBean1.name2 = "权益"
        levelDescBean1.name3 = "升级条件"
        list.add(levelDescBean1)
        val levelDescBean2 = LevelDescBean()
        levelDescBean2.name1 = "V1"
        levelDescBean2.name2 = "最高53%平台补贴"
        levelDescBean2.name3 = "注册即可"
        list.add(levelDescBean2)
        val levelDescBean3 = LevelDescBean()
        levelDescBean3.name1 = "V2"
        levelDescBean3.name2 = "最高63%平台补贴"
        levelDescBean3.name3 = "自己和直推间推的推广流水达到10000元"
        list.add(levelDescBean3)
        val levelDescBean4 = LevelDescBean()
        levelDescBean4.name1 = "V3"
        levelDescBean4.name2 = "最高73%平台补贴"
        levelDescBean4.name3 = "自己和直推间推的推广流水达到100000元"
        list.add(levelDescBean4)
        levelDescAdapter.setList(list)
    }

    override fun initObserver() {

    }

    override fun onDismiss(dialog: DialogInterface) {
        // super runs first, so the base dismissal handling has finished before the callback fires.
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }
}
