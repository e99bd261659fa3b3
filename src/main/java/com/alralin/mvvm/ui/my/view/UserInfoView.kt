/*
 * Displays a given user's header from the layout_user_info_view layout. The constructor inflates
 * the layout and caches its views. The views are then filled entirely from a UserInfo passed to
 * setData, not from stored login state. There is no click handling and no separate logged-in or
 * logged-out panel. One setData call sets the name, phone, avatar and invite code, and passes the
 * rank badge on to showUserVipInfo.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.belretix.ylde.R

class UserInfoView : LinearLayout {

    private var rootView: View? = null
    private var ivHead: CircleImageView? = null
    private var conHead: ConstraintLayout? = null
    private var tvNickName: TextView? = null
    private var ivNameTagVip: ImageView? = null
    private var tvUserId: TextView? = null
    private var tvInviteCode: TextView? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated against this without attaching, so the root gets LinearLayout
        // params, and then it is added once. The attach flag and the addView call have to change
        // together.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_user_info_view, this, false)
        addView(rootView)
        // Views missing from the layout stay null, and every later safe call on them does nothing.
        initView(rootView)
    }


    private fun initView(rootView: View?) {
        this.ivHead = rootView?.findViewById(R.id.iv_pic)
        this.conHead = rootView?.findViewById(R.id.con_pic)
        this.tvNickName = rootView?.findViewById(R.id.tv_nick_name)
        this.ivNameTagVip = rootView?.findViewById(R.id.iv_name_tag_vip)
        this.tvUserId = rootView?.findViewById(R.id.tv_user_id)
        this.tvInviteCode = rootView?.findViewById(R.id.tv_invite_code)
    }

    /**
     * userInfo itself must be non-null, but its fields may be null. Every call sets all shown
     * fields and the badge, so the same view can be reused for another user.
     */
    fun setData(userInfo: UserInfo){
        tvNickName?.text = userInfo.nickName
        tvUserId?.text = userInfo.phone
        // A relative avatar path gets the CDN base put in front, as in "a/1.png" becoming
        // getCdnUrl() + "a/1.png". A path starting with "http" is kept, and null is passed on
        // unchanged.
        var cdNUrL = userInfo.avatar
        if (cdNUrL != null && !cdNUrL.startsWith("http")) {
            cdNUrL = LocalCacheUtil.getCdnUrl() + cdNUrL
        }
        val borColor = ColorUtils.getColor(R.color.white)
        // Here the avatar background is not cleared before loading, unlike in
        // MyUserInfoView.setUserInfo.
        ImageManager.getInstance().loadCircleImageWithBorder(LibCore.mContext, cdNUrL, ivHead, 2f, borColor)
        tvInviteCode?.text = userInfo.inviteCode

        showUserVipInfo(userInfo)
    }

    // Shows the rank badge matching the user's qmRank
    fun showUserVipInfo(data: UserInfo?) {
        // Every branch shows the badge. Ranks 1, 2 and 3 map to ic_invite_4, ic_invite_3 and
        // ic_invite_2. Rank 0, any other rank, and a null data or qmRank all use ic_invite_1.
        when (data?.qmRank) {
            1 -> {
                ivNameTagVip?.visibility = View.VISIBLE
                ivNameTagVip?.setBackgroundResource(R.drawable.ic_invite_4)
            }
            2 -> {
                ivNameTagVip?.visibility = View.VISIBLE
                ivNameTagVip?.setBackgroundResource(R.drawable.ic_invite_3)
            }
            3 -> {
                ivNameTagVip?.visibility = View.VISIBLE
                ivNameTagVip?.setBackgroundResource(R.drawable.ic_invite_2)
            }
            0 -> {
                ivNameTagVip?.visibility = View.VISIBLE
                ivNameTagVip?.setBackgroundResource(R.drawable.ic_invite_1)
            }
            else -> {
                ivNameTagVip?.visibility = View.VISIBLE
                ivNameTagVip?.setBackgroundResource(R.drawable.ic_invite_1)
            }
        }
    }
}
