/*
 * Builds the profile-screen user header from the layout_my_user_info_view layout. The constructor
 * inflates the layout, caches its child views and wires the click handlers. After that, a caller
 * pushes state in through setUserInfo and showUserVipInfo. setUserInfo reads login state and
 * profile fields from UserInfoUtil, switches which panel is shown and loads the avatar.
 * showUserVipInfo picks a badge from a UserInfo passed to it. Avatar taps either post a LoginEvent
 * on the Bus or open PersonalInfoActivity, depending on login state at tap time. The class holds
 * no listener for login changes, so a caller has to run setUserInfo again after login state
 * changes.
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
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.CircleImageView
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity

class MyUserInfoView : LinearLayout {

    private var rootView: View? = null
    /**
     * setUserInfo keeps exactly one of layoutLogin and layoutLogout visible: layoutLogin when a
     * user is logged in, layoutLogout otherwise.
     */
    private var layoutLogin: LinearLayout? = null
    private var btnToLogin: TextView? = null
    private var layoutLogout: LinearLayout? = null
    private var ivHead: CircleImageView? = null
    private var conHead: ConstraintLayout? = null
    private var tvNickName: TextView? = null
    private var ivNameTagVip: ImageView? = null
    private var tvUserId: TextView? = null
    private var tvInviteCode: TextView? = null
    private var ivCopy: ImageView? = null


    //VIP标签
    private var ivNameTagVideo: ImageView? = null
    private var ivNameTagCard: ImageView? = null
    private var ivNameTagTycoon: ImageView? = null

    //点击课程
    var onClickClassListener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated with this as parent but not attached, so its root gets
        // LinearLayout params from its XML attributes. addView then attaches it once, which means
        // changing attachToRoot and this addView have to go together.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_my_user_info_view, this, false)
        addView(rootView)
        // initListener uses the fields that initView fills, so it must run after it. Because the
        // calls are safe calls, any id missing from the layout leaves its field null and no
        // handler is set on it.
        initView(rootView)
        initRecycle()
        initListener()
    }


    private fun initView(rootView: View?) {
        this.layoutLogin = rootView?.findViewById(R.id.layout_login)
        this.layoutLogout = rootView?.findViewById(R.id.layout_logout)
        this.ivHead = rootView?.findViewById(R.id.iv_pic)
        this.conHead = rootView?.findViewById(R.id.con_pic)
        this.tvNickName = rootView?.findViewById(R.id.tv_nick_name)
        this.ivNameTagVip = rootView?.findViewById(R.id.iv_name_tag_vip)
        this.tvUserId = rootView?.findViewById(R.id.tv_user_id)
        this.tvInviteCode = rootView?.findViewById(R.id.tv_invite_code)
        this.ivCopy = rootView?.findViewById(R.id.iv_copy)
        this.ivNameTagVideo = rootView?.findViewById(R.id.iv_name_tag_video)
        this.ivNameTagCard = rootView?.findViewById(R.id.iv_name_tag_card)
        this.ivNameTagTycoon = rootView?.findViewById(R.id.iv_name_tag_tycoon)
        this.btnToLogin = rootView?.findViewById(R.id.tv_login)


        // The three extra tag images start hidden, and nothing else in this class makes them
        // visible.
        ivNameTagVideo?.visibility = View.GONE
        ivNameTagCard?.visibility = View.GONE
        ivNameTagTycoon?.visibility = View.GONE

    }

    private fun initRecycle() {

    }

    private fun initListener() {
        // The avatar and its container run the same logic. A tap that isFastDoubleClick reports as
        // a fast repeat is dropped. Otherwise login state is read at tap time, not when the
        // listener was set.
        ivHead?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PersonalInfoActivity.start(context)
            }
        }

        conHead?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PersonalInfoActivity.start(context)
            }
        }

        // This copies whatever invite code UserInfoUtil returns now. That can differ from the text
        // in tvInviteCode if setUserInfo has not been run since the code changed.
        ivCopy?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val text: String = UserInfoUtil.getInviteCode()
            TextUtil.copyToClipboard(context, text)
        }

        // Unlike the avatar taps, this button posts the login event without checking login state
        // first.
        btnToLogin?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            Bus.getInstance().sendEvent(LoginEvent(false))
        }
    }

    /**
     * Each call reads everything from UserInfoUtil again. When no user is logged in, it only swaps
     * the panels and leaves the name, phone and avatar from an earlier call untouched.
     */
    fun setUserInfo() {
        val isNotLogin = UserInfoUtil.isNotLogin()
        if (isNotLogin) {
            layoutLogin?.visibility = View.GONE
            layoutLogout?.visibility = View.VISIBLE
        } else {
            layoutLogin?.visibility = View.VISIBLE
            layoutLogout?.visibility = View.GONE

            tvNickName?.text = UserInfoUtil.getNickName()
            // The user id text view shows the phone number that UserInfoUtil returns.
            tvUserId?.text = UserInfoUtil.getUserPhone()

            // A relative avatar path gets the CDN base put in front: "avatar/1.png" becomes
            // getCdnUrl() + "avatar/1.png". A value starting with "http" is kept as it is, and
            // null goes to the loader unchanged.
            var cdNUrL = UserInfoUtil.getUserAvatarUrl()
            if (cdNUrL != null && !cdNUrL.startsWith("http")) {
                cdNUrL = LocalCacheUtil.getCdnUrl() + cdNUrL
            }
            val borColor = ColorUtils.getColor(R.color.white)
            // Any background on the avatar is cleared before the circle image with its 2-unit
            // white border is loaded over it.
            ivHead?.background = null

            ImageManager.getInstance().loadCircleImageWithBorder(
                LibCore.mContext,
                cdNUrL,
                ivHead, 2f, borColor
            )
            tvInviteCode?.text = UserInfoUtil.getInviteCode()
        }
    }

    // Shows the rank badge matching the user's qmRank
    fun showUserVipInfo(data: UserInfo?) {
        // Every branch makes the badge visible. Ranks 1, 2 and 3 map to ic_invite_4, ic_invite_3
        // and ic_invite_2. Rank 0, any other value, and a null data or qmRank all get ic_invite_1.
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
