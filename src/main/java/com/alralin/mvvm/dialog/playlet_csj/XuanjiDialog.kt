/*
 * Shows a bottom-anchored dialog with two switchable panels for one drama series. The first panel
 * is a four-column grid of the episodes passed in, and the second is a synopsis built from the
 * first list entry. Everything is built in the constructor, and `show()` then displays it. The
 * dialog is the grid adapter's click listener: a tapped episode is forwarded to the caller's
 * listener and then the dialog closes.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bytedance.sdk.dp.DPDrama
import com.belretix.ylde.R
import com.dalvoza.video.mvvm.common.ItemSpacingDecoration
import com.alralin.business.adapter.XuanjiAdapter
import com.alralin.utils.UIUtils
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * `curIndex` is used only in the watched-progress text, and `unlock` is passed unchanged to
 * `XuanjiAdapter`.
 */
class XuanjiDialog(context: Context, curIndex: Int, unlock: Int, xuanjiList: ArrayList<DPDrama>, clickListener: XuanjiAdapter.onClickListener) : XuanjiAdapter.onClickListener {

    private val dialog: Dialog
    private val context: Context
    val clickListener: XuanjiAdapter.onClickListener

    private lateinit var tvTotal: TextView
    private lateinit var tvJianjie: TextView

    private lateinit var llXuanji: LinearLayout
    private lateinit var llJianjie: LinearLayout

    private lateinit var ivPic: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvTag: TextView
    private lateinit var tvIndex: TextView
    private lateinit var tvDesc: TextView

    private lateinit var mXuanjiView: RecyclerView

    init {
        this.clickListener = clickListener
        this.context = context
        dialog = Dialog(context, com.dalvoza.video.R.style.custom_dialog_style)
        dialog.setContentView(R.layout.dl_xuanji)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        tvTotal = dialog.findViewById(R.id.tv_total)
        tvJianjie = dialog.findViewById(R.id.tv_jianjie)
        llXuanji = dialog.findViewById(R.id.ll_xuanji)
        llJianjie = dialog.findViewById(R.id.ll_jianjie)
        ivPic = dialog.findViewById(R.id.iv_fengmian)
        tvTitle = dialog.findViewById(R.id.tv_title)
        tvTag = dialog.findViewById(R.id.tv_tag)
        tvIndex = dialog.findViewById(R.id.tv_index)
        tvDesc = dialog.findViewById(R.id.tv_dsec)
        // The start state matches the `tvTotal` click handler, so the dialog always opens on the
        // episode panel with that tab highlighted.
        tvTotal.setTextColor(context.resources.getColor(com.dalvoza.video.R.color.tv_white_2))
        tvJianjie.setTextColor(context.resources.getColor(R.color.tv_white_3))
        llXuanji.visibility = View.VISIBLE
        llJianjie.visibility = View.GONE
        val displayMetrics = context.applicationContext.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        // Width fills the window and height is 75% of the screen, truncated to an integer; a 2400
        // px tall screen gives 1800 px.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (height * 0.75f).toInt())

        mXuanjiView = dialog.findViewById(R.id.rv_xuanji)
        val spacing = context.resources.getDimensionPixelSize(R.dimen.item_spacing3)

        // Four vertical columns; the item spacing in pixels comes from `item_spacing3` and is
        // applied by the decoration below.
        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // 允许在列之间移动 item 以填补空隙
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        mXuanjiView.layoutManager = layoutManager
        mXuanjiView.addItemDecoration(ItemSpacingDecoration(spacing))
        // Passing `this` rather than `clickListener` routes each tap through `goDetails`, which
        // also closes the dialog.
        val adapter = XuanjiAdapter(xuanjiList, unlock, this)
        mXuanjiView.adapter = adapter

        // The count in the header is the list size, which can differ from `drama.total` used in
        // the synopsis.
        tvTotal.text = "选集(共" + xuanjiList.size + "集)"

        // With an empty list the synopsis views keep their layout defaults and no image is loaded.
        if (xuanjiList.size > 0) {
            // The first entry's metadata stands for the whole series.
            val drama = xuanjiList[0]
            val pic = drama.coverImage
            val title = drama.title
            val tag = drama.type
            val desc = drama.desc
            var index = "已完结，共" + drama.total + "集，已观看至第" + curIndex + "集"
            // Status 0 keeps the "finished" wording and any other value switches to "updated to";
            // for example, total 80 and curIndex 12 with status 1 gives "更新到第80集，已观看至第12集".
            if (drama.status != 0) {
                index = "更新到第" + drama.total + "集，已观看至第" + curIndex + "集"
            }

            // The cover is resized to 60×93 dp in pixels and centre-cropped to fill that box, then
            // given corners of radius 20 with no margin.
            Picasso.get()
                .load(pic)
                .resize((UIUtils.dip2px(60f)), (UIUtils.dip2px(93f)))
                .centerCrop()
                .transform(RoundedCornersTransformation(20, 0))
                .into(ivPic)

            tvTitle.text = title
            tvTag.text = tag
            tvDesc.text = "” $desc ”"
            tvIndex.text = index
        }

        // The two tab handlers mirror each other: the active tab gets `tv_white_2`, the other gets
        // `tv_white_3`, and only the matching panel stays visible.
        tvTotal.setOnClickListener(View.OnClickListener {
            tvTotal.setTextColor(context.resources.getColor(com.dalvoza.video.R.color.tv_white_2))
            tvJianjie.setTextColor(context.resources.getColor(R.color.tv_white_3))
            llXuanji.visibility = View.VISIBLE
            llJianjie.visibility = View.GONE
        })

        tvJianjie.setOnClickListener(View.OnClickListener {
            tvTotal.setTextColor(context.resources.getColor(R.color.tv_white_3))
            tvJianjie.setTextColor(context.resources.getColor(com.dalvoza.video.R.color.tv_white_2))
            llXuanji.visibility = View.GONE
            llJianjie.visibility = View.VISIBLE
        })
    }

    fun show() {
        dialog.show()
    }

    /**
     * The caller's listener runs before the dismiss, so it is called while the dialog is still
     * showing.
     */
    override fun goDetails(drama: DPDrama) {
        clickListener.goDetails(drama)
        dialog.dismiss()
    }
}
