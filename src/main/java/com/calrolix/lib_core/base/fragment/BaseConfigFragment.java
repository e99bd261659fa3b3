/*
 * Adds helpers to LazyFragment for the status bar, the soft keyboard and a shared loading dialog.
 * The status bar and hideKeyboard calls act only when the host activity is a BaseConfigActivity,
 * and otherwise do nothing. The loading dialog is one field, reused across show and hide calls and
 * shown in the child fragment manager.
 */
package com.calrolix.lib_core.base.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.activity.BaseConfigActivity;
import com.calrolix.lib_core.common.dialog.LoadingDialog;
import com.calrolix.lib_core.statusbar.StatusBarUtil;
import com.calrolix.lib_core.util.ColorUtils;

public abstract class BaseConfigFragment extends LazyFragment {

    private LoadingDialog dialog;

    /**
     * Has no effect when the host is any other activity.
     */
    protected void setStatusBarMode(boolean isDarkMode){
        if (getActivity() instanceof BaseConfigActivity) {
            ((BaseConfigActivity) getActivity()).setStatusBarMode(isDarkMode);
        }
    }

    protected int getStatusColor() {
        return ColorUtils.getColor(R.color.white);
    }

    public int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(mContext);
    }


    public void hideKeyboard() {
        if (getActivity() instanceof BaseConfigActivity) {
            ((BaseConfigActivity) getActivity()).hideKeyboard();
        }
    }

    /**
     * Uses the decor view's window token, so it works even when no view has focus. It depends on
     * mActivity, which LazyFragment sets in onCreateView.
     */
    public void hideKeyboards() {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public void showLoadingDialog(){
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean isCancelable){

        // An existing dialog is dismissed and replaced by a new instance so the new cancelable
        // flag applies when it is shown.
        if (null == dialog) {
            dialog = new LoadingDialog();
        }else {
            dialog.dismissAllowingStateLoss();
            dialog = new LoadingDialog();
        }
        dialog.setCancelable(isCancelable);
        // A newly created dialog is not yet added, so this check passes each time the method runs.
        if (!dialog.isAdded()) {
            dialog.show(getChildFragmentManager(), "LoadingDialog");
        }
    }

    /**
     * The dialog reference is kept after dismissal, and the next showLoadingDialog replaces it.
     */
    public void hideLoadingDialog(){
        if (null != dialog) {
            dialog.dismissAllowingStateLoss();
        }
    }



}
