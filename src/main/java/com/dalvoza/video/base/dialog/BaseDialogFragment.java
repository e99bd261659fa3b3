/*
 * Base DialogFragment that sizes and styles its window, inflates a subclass layout and runs a
 * fixed set-up sequence. onCreate picks the no-title style, and onCreateView inflates getLayoutId
 * and stores the context, activity and fragment. onViewCreated then calls initView, initData and
 * initAction in that order. onStart applies width, height, gravity, animation and a transparent
 * background each time the dialog starts. The class also keeps one lazily created LoadingDialog in
 * the child fragment manager and routes show and dismiss through calls that allow state loss.
 */
package com.dalvoza.video.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvoza.video.R;
import com.dalvoza.video.base.activity.BaseConfigActivity;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    protected FragmentActivity mActivity;
    protected Fragment mFragment;
    /**
     * Created on the first showLoadingDialog call and reused afterwards; null until then, which
     * hideLoadingDialog checks.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(dialogNoTitle()){
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window there is nothing to size, so onStart stops here.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();

        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        int width, height, gravity;
        // A hook value of 0 falls back to the default, while WRAP_CONTENT (-2) and MATCH_PARENT
        // (-1) are non-zero and pass through; a subclass returning 0 for width gets WRAP_CONTENT,
        // and gravity 0 becomes CENTER.
        width = getWidth() != 0 ? getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
        height = getHeight() != 0 ? getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
        gravity = getGravity() != 0 ? getGravity() : Gravity.CENTER;

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = gravity;

        window.setWindowAnimations(R.style.style_dialog);
        window.setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container);
        // Assigned here, before onViewCreated, so initView and the later hooks can use them.
        mContext = getContext();
        mActivity = getActivity();
        mFragment = this;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initAction();
    }

    protected abstract void initAction();

    protected abstract void initData();

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean dialogNoTitle(){
       return true;
    }

    public void hideKeyboard(){
        if(getActivity() instanceof BaseConfigActivity){
            ((BaseConfigActivity) getActivity()).hideKeyboard();
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancel) {
        // Only one LoadingDialog exists per fragment. A repeat call dismisses the current one, and
        // executePendingTransactions carries out that removal at once, so isAdded reports false
        // and the dialog is shown again with the new cancel flag. Without the flush, the pending
        // removal would leave isAdded true and the show would be skipped.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            loadingDialog.dismissAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        }
        // With cancel false, neither back press nor an outside touch dismisses the loading dialog.
        loadingDialog.setCancelable(cancel);
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getChildFragmentManager(), "LoadingDialog");
        }

    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Shows the dialog using the class name as tag.
     */
    public void show(@NonNull FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * Adds the dialog through a transaction committed with state loss allowed.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            @SuppressLint("PrivateApi")
            Class<?> dialogFragmentCls = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = dialogFragmentCls.getConstructor().newInstance();
            Field mDismissed = dialogFragmentCls.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(dialogFragment, false);
            Field mShownByMe = dialogFragmentCls.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The commit is asynchronous, so isAdded can still be false right after show returns.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so dismissing after the host has
        // saved its state does not throw.
        dismissAllowingStateLoss();
    }
}
