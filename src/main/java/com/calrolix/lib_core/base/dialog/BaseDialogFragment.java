/*
 * Base dialog fragment that inflates a subclass layout, then runs initView, initData and
 * initAction in that order once the view exists, and sizes and positions its window in onStart
 * from getWidth, getHeight and getGravity. The context, activity and fragment fields are filled in
 * onCreateView, so they are ready for the three init hooks. It also keeps one reusable
 * LoadingDialog shown in its child fragment manager, and shows and dismisses itself with
 * transactions that tolerate state loss.
 */
package com.calrolix.lib_core.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.activity.BaseConfigActivity;
import com.calrolix.lib_core.common.dialog.LoadingDialog;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * 上下文对象
     */
    protected Context mContext;
    protected FragmentActivity mActivity;
    protected Fragment mFragment;

    /**
     * Single instance reused across show and hide calls; it is created lazily by the first
     * showLoadingDialog call.
     */
    private LoadingDialog loadingDialog;

    /**
     * 设置对话框布局
     *
     * @return
     */
    protected abstract @LayoutRes
    int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate.
        if (dialogNoTitle()) {
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置对话框的位置、宽度等属性
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // These values are applied on every onStart, so whatever a subclass returns is set
                // again each time the dialog becomes visible. A returned 0 falls back to
                // WRAP_CONTENT for size and CENTER for gravity; the defaults below already return
                // those, so 0 only matters for overrides.
                WindowManager.LayoutParams params = window.getAttributes();
                // 设置对话框宽度
                params.width = getWidth() == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : getWidth();
                // 设置对话框高度
                params.height = getHeight() == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : getHeight();
                // 设置对话框位置
                params.gravity = getGravity() == 0 ? Gravity.CENTER : getGravity();
                // 设置对话框的显示或隐藏动画
                window.setWindowAnimations(R.style.style_dialog);
                // 将属性设置给窗口
                window.setAttributes(params);
                // A fully transparent background removes the window's default frame, so only the
                // inflated layout's own background shows.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container);
        // Filled here, before onViewCreated, so initView, initData and initAction can use them.
        mContext = getContext();
        mActivity = getActivity();
        mFragment = this;
        return view;
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化View
        initView(view);
        // 初始化界面数据
        initData();
        // 初始化行为、事件
        initAction();
    }

    /**
     * 初始化View布局
     */
    protected abstract void initView(View view);

    /**
     * 初始化界面数据
     */
    protected abstract void initData();

    /**
     * 初始化行为、事件
     */
    protected abstract void initAction();

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Does nothing when the host is any other activity type.
        if (getActivity() instanceof BaseConfigActivity) {
            BaseConfigActivity b = (BaseConfigActivity) getActivity();
            b.hideKeyboard();
        }
    }

    /**
        显示loadingDialog
    */
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            // An existing instance is dismissed and the pending removal is executed at once, so
            // isAdded below reflects the removal and the same instance can be shown again with the
            // new cancelable flag.
            loadingDialog.dismissAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isAdded()) {
            // Shown in the child fragment manager under a fixed tag, so it belongs to this dialog
            // rather than to the host activity.
            loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Does nothing if no loading dialog has been shown yet.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(true, msg);
    }

    /**
     * Same sequence as showLoadingDialog(boolean), but the message is passed to the dialog before
     * it is shown.
     */
    public void showLoadingDialog(boolean cancelable, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            loadingDialog.dismissAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
        loadingDialog.setMsg(msg);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
        }
    }

    protected boolean dialogNoTitle() {
        return true;
    }

    /**
     * Dialog 宽度
     *
     * @return
     */
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Dialog 高度
     *
     * @return
     */
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Dialog 位置
     *
     * @return
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }


    public void show(FragmentManager fragmentManager) {
        // The tag is the subclass's simple class name; for example, a class named ConfirmDialog is
        // added under the tag ConfirmDialog.
        show(fragmentManager, getClass().getSimpleName());
    }

    public void show(FragmentManager fragmentManager, String tag) {
        try {
            Class<?> dfc = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = dfc.getConstructor().newInstance();
            Field mDismissed = dfc.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(dialogFragment, false);
            Field mShownByMe = dfc.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Committed with commitAllowingStateLoss, so showing after the host has saved its state
        // does not throw, but the transaction may be lost on restore.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss-tolerant variant, matching how show commits.
        dismissAllowingStateLoss();
    }

}
