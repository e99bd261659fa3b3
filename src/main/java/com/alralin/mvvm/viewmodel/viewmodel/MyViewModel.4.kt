package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.base.mvvm.BaseViewModel
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.BindInviteCodeReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.UpdatePasswordReq

/**
 * Every method here starts its own launchOnUI block, and this class keeps no state, so two calls
 * always send two separate requests.
 */
class MyViewModel : BaseViewModel() {

    /**
     * 通过图片验证码获取验证码
     */
    fun getCodeByImgCode(req: AppLoginReq) {
        launchOnUI {
            getRepository().getCodeByImgCode(req)
                .fetchData { }
        }
    }

    /**
     * 修改密码
     */
    fun modifyPwd(req: UpdatePasswordReq) {
        launchOnUI {
            getRepository().modifyPwd(req)
                .fetchData { }
        }
    }

    /**
     * 获取邀请码
     */
    fun getInvitationCode() {
        launchOnUI {
            getRepository().getInvitationCode()
                .fetchData { }
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        launchOnUI {
            getRepository().logoutApp()
                .fetchData { }
        }
    }

    /**
     * 注销账号
     */
    fun deleteAccount() {
        // This class does not gate account deletion behind a confirmation. Confirm with the user
        // before calling.
        launchOnUI {
            getRepository().deleteAccount()
                .fetchData { }
        }
    }

    /**
     * 取消删除账号
     */
    fun cancelDeleteAccount() {
        launchOnUI {
            getRepository().cancelDeleteAccount()
                .fetchData { }
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfoById(req: GetUserInfoByIdReq) {
        // Use this for a user picked by id. getUserInfo below takes no request object.
        launchOnUI {
            getRepository().getUserInfoById(req)
                .fetchData { }
        }
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launchOnUI {
            getRepository().getUserInfo()
                .fetchData { }
        }
    }

    /**
     * 获取我的余额
     */
    fun getWallet() {
        launchOnUI {
            getRepository().getWallet()
                .fetchData { }
        }
    }

    /**
     * 绑定邀请码
     */
    fun bindInvitationCode(req: BindInviteCodeReq) {
        launchOnUI {
            getRepository().bindInvitationCode(req)
                .fetchData { }
        }
    }

    /**
     * 获取提现信息
     */
    fun getCashInfo() {
        launchOnUI {
            getRepository().getCashInfo()
                .fetchData { }
        }
    }

    /**
     * 申请提现
     */
    fun applyWithdraw(req: ApplyWithdrawReq) {
        // This class does not guard against repeats, so two calls submit two withdrawal requests.
        // Block double taps before calling.
        launchOnUI {
            getRepository().applyWithdraw(req)
                .fetchData { }
        }
    }
}
