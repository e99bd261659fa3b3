/*
 * Shows a list of image strings as full-screen swipeable pages in a ViewPager2. It opens at a
 * chosen index and shows a "current/total" title that follows the selected page. newInstance
 * stores the list and the start index in the arguments bundle, and the lazy properties read them
 * back on first use, so the fragment must be built through newInstance or given the same argument
 * keys. Tapping the outer layout, or an item or attention view in the adapter, dismisses the
 * dialog.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.home.PhotoViewAdapter

class PhotoViewDialog : BaseDialogFragment() {

    private val list  by lazy {
        arguments?.getStringArrayList("list")
    }

    /**
     * Defaults to 0 when the key is missing, but stays null when there is no arguments bundle at
     * all, and the later !! uses then throw.
     */
    private val position  by lazy {
        arguments?.getInt("position",0)
    }

    var adapter :PhotoViewAdapter ? = null

    companion object{
        @JvmStatic
        fun newInstance(list: List<String>?, position:Int) :PhotoViewDialog {

            val args = Bundle()
            args.putStringArrayList("list", list as ArrayList<String>)
            args.putInt("position",position)

            val fragment = PhotoViewDialog()
            fragment.arguments = args
            return fragment

        }
    }

    override fun initView(view: View?) {
        requireView().findViewById<FrameLayout>(R.id.photo_layout).setOnClickListener {
            dismiss()
        }
    }

    override fun initAction() {
    }

    override fun initData() {
        adapter = PhotoViewAdapter(list)

        // The adapter is attached before setCurrentItem so that the pager has pages to jump to.
        requireView().findViewById<ViewPager2>(R.id.photo_vp)?.adapter = adapter

        requireView().findViewById<ViewPager2>(R.id.photo_vp)?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The page index is zero-based, so selecting index 2 of 5 images shows "3/5".
                requireView().findViewById<TextView>(R.id.photo_title)?.text  = "${position + 1}/${list?.size}"
            }
        })

        requireView().findViewById<ViewPager2>(R.id.photo_vp)?.setCurrentItem(position!!)

        adapter?.addChildClickViewIds(R.id.photo_attention,R.id.item_layout)
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.photo_attention ->{
                    dismiss()
                }
                R.id.item_layout ->{
                    dismiss()
                }
            }
        }

        // Sets the title directly so it is right even if no page-change callback has fired yet;
        // start index 0 with five images gives "1/5".
        requireView().findViewById<TextView>(R.id.photo_title)?.text = "${position!! + 1}/${list?.size}"

    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
       return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_phooto_view_dialog
    }
}
