/*
 * Implements a filter panel that shows four fixed category labels in a three-column grid and turns
 * the chosen grid position into a type code. An item click stores the code in type, passes it to
 * onSelectTypeListener and hides the panel, while setSelectType maps a code back to a highlighted
 * position. The close icon and viewEmpty toggle visibility, and setViewAnimation starts an
 * AnimationUtil slide before switching visibility.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.common.MyTextView
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushClassAndPlatformAdapter
import java.util.ArrayList

/**
 * 分类-平台 筛选view
 */
class StarClassAndPlatformView : ConstraintLayout {
    private var layoutContent: ConstraintLayout? = null
    private var recyclerView: RecyclerView? = null
    private var typeAdapter: StarPushClassAndPlatformAdapter? = null
    private var ivClose: ImageView? = null
    private var viewEmpty:View? = null
    private var tvTitle: MyTextView? = null

    /**
     * Receives the type code after an item click: 4 for position 0, otherwise the position itself,
     * 1 to 3.
     */
    var onSelectTypeListener: ((Int) -> Unit)? = null
    /**
     * Last chosen type code; it starts at 4, the code for position 0.
     */
    private var type = 4

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated without being attached and is then added explicitly, so its root
        // becomes a child of this ConstraintLayout.
        mRootView =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_star_class_and_platform_layout, this, false)
        addView(mRootView)
        initView(mRootView)
    }

    /**
     * Its null initializer runs before the secondary constructor body, so the view assigned there
     * is not overwritten.
     */
    private var mRootView: View? = null


    private fun initView(rootView: View?) {
        recyclerView = rootView?.findViewById(R.id.rv_meal)
        ivClose = rootView?.findViewById(R.id.iv_close)
        viewEmpty = rootView?.findViewById(R.id.view_empty)
        tvTitle = rootView?.findViewById(R.id.tv_title)
        layoutContent = rootView?.findViewById(R.id.layout_content)
        // Passing the current visibility toggles the panel: a visible panel passes true and
        // becomes GONE, and any other state becomes VISIBLE.
        ivClose?.setOnClickListener {
            setViewVisibility(visibility == View.VISIBLE)
        }
        viewEmpty?.setOnClickListener {
            setViewVisibility(visibility == View.VISIBLE)
        }
        initRecycleCalendar()

        AnimationUtil.with().setOnEnterAnimationFinishListener {
            viewEmpty?.visibility = VISIBLE
        }
    }

    private fun setDialogHeight() {
    }

    private fun getClassList(): List<String> {
        val mData = ArrayList<String>()
        mData.add("全部")
        mData.add("自己")
        mData.add("直推")
        mData.add("粉丝")
        return mData
    }

    private fun initRecycleCalendar() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val gridLayoutManager = GridLayoutManager(context, 3)
        recyclerView?.layoutManager = gridLayoutManager
        typeAdapter = StarPushClassAndPlatformAdapter(getClassList().toMutableList())
        recyclerView?.adapter = typeAdapter

        // Example: position 0 gives type 4, and position 2 gives type 2; any other position leaves
        // type unchanged, so the previous code is reported.
        typeAdapter?.setOnItemClickListener { adapter, view, position ->
            typeAdapter?.setSelectPosition(position)
            when (position) {
                0 -> type = 4
                1 -> type = 1
                2 -> type = 2
                3 -> type = 3
            }
            onSelectTypeListener?.invoke(type)
            // Passing true hides the panel, because setViewVisibility inverts its argument.
            setViewVisibility(true)
        }
    }


    fun setViewVisibility(isVisible: Boolean) {
        val visibility = if (!isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setVisibility(visibility)
    }

    /**
     * Follows the same inverted rule as setViewVisibility after starting a slide: true moves
     * toward the bottom and ends GONE, and false moves back into place and ends VISIBLE.
     */
    fun setViewAnimation(isVisible: Boolean) {
        setAnimation(isVisible)
        val visibility = if (!isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        setVisibility(visibility)
    }

    /**
     * Both branches hide viewEmpty first; the listener registered in initView shows it again when
     * an enter animation finishes.
     */
    private fun setAnimation(isShow: Boolean) {
        if (isShow) {
            viewEmpty?.visibility = GONE
            AnimationUtil.with()
                .moveToViewBottom(this, 400)
        } else {
            viewEmpty?.visibility = GONE
            AnimationUtil.with()
                .bottomMoveToViewLocation(this, 400)
        }
    }

    /**
     * The code is stored even when no case matches it, and in that case the adapter selection is
     * left as it was.
     */
    fun setSelectType(selectType: Int) {
        type = selectType
        when (selectType) {
            4 -> {
                typeAdapter?.setSelectPosition(0)
            }

            1 -> {
                typeAdapter?.setSelectPosition(1)
            }

            2 -> {
                typeAdapter?.setSelectPosition(2)
            }

            3 -> {
                typeAdapter?.setSelectPosition(3)
            }
        }
    }

}
