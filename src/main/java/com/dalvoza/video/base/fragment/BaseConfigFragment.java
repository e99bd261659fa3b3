/*
 * Gives fragments shared UI helpers. Status bar mode and keyboard hiding are forwarded to the host
 * activity when it is a BaseConfigActivity. A single loading dialog is shown and dismissed through
 * the child fragment manager. The dialog field is the only state: hiding leaves the instance in
 * place, and the next show replaces it.
 */
package com.dalvoza.video.base.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dalvoza.video.R;
import com.dalvoza.video.base.activity.BaseConfigActivity;
import com.dalvoza.video.base.dialog.LoadingDialog;
import com.dalvoza.video.statusbar.StatusBarUtil;
import com.dalvoza.video.utils.ColorUtils;

public abstract class BaseConfigFragment extends LazyFragment {

    //全局的加载页面弹框
    private LoadingDialog loadingDialog;


    /**
     * 获取BaseConfigActivity 用来设置沉浸式模式
     */
    protected void setStatusBarMode(boolean dark) {

        // If the host is any other activity, or the fragment is detached and getActivity() is
        // null, the call does nothing.
        if (getActivity() instanceof BaseConfigActivity) {
            ((BaseConfigActivity) getActivity()).setStatusBarMode(dark);
        }

    }


    /**
     * 返回状态栏颜色值
     */
    protected int getStatusColor() {

        return ColorUtils.getColor(R.color.white);

    }

    /**
     * 获取当前状态栏高度
     */
    public int getStatusBarHeight() {
        // Uses mContext, which is set in LazyFragment.onCreateView, so call this only after the
        // view exists.
        return StatusBarUtil.getStatusBarHeight(mContext);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {

        if (getActivity() instanceof BaseConfigActivity) {
            ((BaseConfigActivity) getActivity()).hideKeyboard();

        }

    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboards() {
        // Takes the token from the decor view rather than from a focused view, so it works when
        // nothing has focus.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 显示加载页面
     */
    public void showLoadingDialog() {


        showLoadingDialog(true);
    }

    /**
     * 显示加载页面
     */
    public void showLoadingDialog(boolean cancelable) {
        // A second show first dismisses the current dialog and uses a new instance so the
        // cancelable flag can change between calls.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog();
        }else{
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.setCancelable(cancelable);
        if(!loadingDialog.isAdded()){

            // The dialog belongs to this fragment's child fragment manager, under the tag
            // "LoadingDialog".
            loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
        }

    }

    /**
     * 关闭加载
     */
    public void hideLoadingDialog() {

        if (loadingDialog != null) {
            // Allowing state loss lets this run after the fragment's state is saved, without the
            // exception a plain dismiss would raise.
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
