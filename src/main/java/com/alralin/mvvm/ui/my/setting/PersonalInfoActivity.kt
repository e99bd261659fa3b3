/*
 * Shows the signed-in user's profile and saves it back through MhxqViewModel. Opening the screen
 * requests the user's info by id, and the result is handed to MyApplication, cached in this
 * activity's fields and drawn as nickname and avatar. Avatar and nickname are edited in
 * PhotoSelectDialog, whose callbacks request the info again so the screen refreshes. The save
 * button resends the cached fields, so it can only send values from the latest info result.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.mvvm.dialog.PhotoSelectDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.UpdateUserInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel

class PersonalInfoActivity : BaseMvvmActivity<MhxqViewModel>() {

    private var ivBack: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopTitle: TextView? = null
    /**
     * These fields mirror the last user info result and are what the save request sends; sex
     * starts at 0, but the first result overwrites it, even with null.
     */
    private var sex: Int? = 0
    private var birthday: String? = null
    private var provinceStr: String? = null
    private var cityStr: String? = null
    private var areaStr: String? = null
    private var nickName: String? = null

    override fun initView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "个人信息"
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)

        ivBack?.setOnClickListener {
            finish()
        }
        initViewListener()
        // Requests the profile as soon as the views are set up; the observer then fills the
        // screen.
        getUserInfoById()
    }

    private fun initViewListener() {
        findViewById<CircleImageView>(R.id.iv_user_head)?.setOnClickListener {
            // Mode 1 opens the dialog for the avatar and mode 2 for the nickname; each callback
            // fetches the profile again so the new value is shown.
            val dialog = PhotoSelectDialog.newInstance(1)
            dialog.showNow(supportFragmentManager, "")
            dialog.userHeadListener = {
                getUserInfoById()
            }
        }

        findViewById<LinearLayout>(R.id.ll_nickname)?.setOnClickListener {
            val dialog = PhotoSelectDialog.newInstance(2)
            dialog.showNow(supportFragmentManager, "")
            dialog.nicknameListener = {
                getUserInfoById()
            }
        }
        findViewById<TextView>(R.id.tv_save)?.setOnClickListener {
            updateUserInfo()
        }
    }

    override fun initObserver() {
        mViewModel?.run {
            getUserInfoByIdResult.observe(this@PersonalInfoActivity, {
                handleUserInfo(it)
                // Save sends these back, so the fields this screen does not edit keep their values.
                nickName = it?.nickName
                birthday = it?.birthday
                sex = it?.gender
                provinceStr = it?.province
                cityStr = it?.city
                areaStr = it?.area
                findViewById<TextView>(R.id.tv_nickname)?.text = it?.nickName
                var url = it?.avatarUrl
                if (url != null && !url.startsWith("http")) {
                    val cdnUrl = LocalCacheUtil.getCdnUrl()
                    url = cdnUrl + url
                }
                ImageManager.getInstance().load(url, findViewById<CircleImageView>(R.id.iv_user_head))
                
                //加载带有自定义边框的圆形图片（白色边框）
                val borderColor = ColorUtils.getColor(R.color.white)
                // The background is cleared before the bordered load, which draws the avatar again
                // over the plain load above, with a white border of width 2f.
                findViewById<CircleImageView>(R.id.iv_user_head)?.background=null
                ImageManager.getInstance().loadCircleImageWithBorder(
                    LibCore.mContext,
                    url,
                    findViewById<CircleImageView>(R.id.iv_user_head),
                    2f,
                    borderColor
                )
            })
            updateUserInfoResult.observe(this@PersonalInfoActivity, {
                ToastUtils.normal("修改成功")
            })
        }
    }

    /**
     * The result arrives through getUserInfoByIdResult rather than as a return value.
     */
    fun getUserInfoById() {
        val req = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(req)
    }

    /**
     * Sends the profile as the last user info result gave it.
     */
    private fun updateUserInfo() {
        val req = UpdateUserInfoReq()
        req.nickName = nickName
        req.birthday = birthday
        req.gender = sex
        req.province = provinceStr
        req.city = cityStr
        req.area = areaStr
        mViewModel?.updateUserInfo(req)
    }

    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            // Null results are skipped, so MyApplication only receives actual user info.
            MyApplication.handleUserInfo(data)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, PersonalInfoActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_personal_info

    override fun initData() {
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

}
