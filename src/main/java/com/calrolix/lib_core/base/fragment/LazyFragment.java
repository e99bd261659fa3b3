/*
 * Tracks whether a fragment is really visible to the user and turns that into
 * onFragmentFirstVisible, onFragmentResume and onFragmentPause callbacks. Visibility changes can
 * arrive from setUserVisibleHint, onHiddenChanged, onResume, onPause or view creation, and all of
 * them go through dispatchUserVisibleHint. That method drops repeats, blocks showing while a
 * LazyFragment parent is invisible, and passes the new state down to child LazyFragments. The
 * fragment also inflates its root view once, registers an activity-result launcher, and can
 * subscribe to one LiveEventBus event.
 */
package com.calrolix.lib_core.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public abstract class LazyFragment extends Fragment {

    private final String TAG = "LazyFragment";
    public Context mContext;
    protected FragmentActivity mActivity;
    protected ActivityResultLauncher<Intent> startActivityLaunch;
    private View mRootView = null;
    /**
     * setUserVisibleHint can arrive before the view exists. This flag makes it wait, and
     * onViewCreated does the first dispatch instead.
     */
    private boolean mIsViewCreated = false;
    /**
     * 当前Fragment是否可见
     */
    private boolean mCurrentVisibleState = false;

    /**
     * Reset in onDestroyView, so onFragmentFirstVisible fires again for a newly created view.
     */
    private boolean mIsFirstVisible = true;

    protected abstract int getLayoutRes();

    protected abstract void initView(View view);

    /**
     * 首次执行初始化操作
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * 每次Fragment对用户可见的时候调用
     */
    protected void onFragmentResume() {

    }


    /**
     * 每次Fragment对用户不可见的时候调用
     */
    protected void onFragmentPause() {

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-result launchers have to be registered before the fragment is started, so this
        // is done in onCreate. Results are forwarded to onResult.
        startActivityLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                LazyFragment.this.onResult(result);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getContext();
        mActivity = getActivity();
        // The root view is inflated only once and returned again on later onCreateView calls,
        // because mRootView is never cleared.
        if (null == mRootView) {
            mRootView = inflater.inflate(getLayoutRes(), container, false);
        }
        mIsViewCreated = true;
        // This runs on every onCreateView and observes with the view lifecycle as owner, so the
        // observer of a destroyed view is removed before a recreated view adds its own.
        initEventBus();
        return mRootView;
    }


    private void initEventBus() {
        // A null or empty name from registerEvent means no subscription.
        String event = registerEvent();
        if (!TextUtils.isEmpty(event)){
            LiveEventBus.get(event, Object.class).observe(getViewLifecycleOwner(), this::onReceiverEvent);
        }
    }

    protected void onReceiverEvent(Object event){

    }

    protected String registerEvent(){
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The initial dispatch happens only when the hint is true and the fragment is not hidden.
        if (getUserVisibleHint() && !isHidden()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsFirstVisible = true;
        mIsViewCreated = false;
        mCurrentVisibleState = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports hidden only if the fragment was being shown as visible, so a background fragment
        // does not get a second pause.
        if (mCurrentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Before the first showing, visibility comes from onViewCreated or setUserVisibleHint.
        // After that, returning to the foreground shows the fragment again if it is still meant to
        // be visible.
        if (!mIsFirstVisible && !mCurrentVisibleState && getUserVisibleHint() && !isHidden()){
            dispatchUserVisibleHint(true);
        }
    }

    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText) && !(view instanceof TextInputEditText)) {
            // This replaces any touch listener the view already had. Returning false leaves the
            // touch to be handled as usual after the keyboard is hidden.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(mActivity);
                    view.clearFocus();
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // When no view has focus, there is no window token to use and nothing is done.
        if (null != activity.getCurrentFocus()) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * @param isVisibleToUser 是否可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mIsViewCreated) {
            if (isVisibleToUser && !mCurrentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && mCurrentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    /**
     * 统一处理用户可见事件分发
     */
    private void dispatchUserVisibleHint(boolean isVisible) {
        //对于可见的Fragment,如果父Fragment处于不可见状态,就不进行分发
        if (isVisible && isParentInvisible()) {
            return;
        }

        // Repeated signals with the same state are ignored, so each callback fires once per real
        // change.
        if (mCurrentVisibleState == isVisible) {
            return;
        }
        mCurrentVisibleState = isVisible;
        //可见的时候才会去请求数据
        if (isVisible) {
            // On the first showing, onFragmentFirstVisible runs before onFragmentResume.
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();

            }
            onFragmentResume();

            // Children are notified after mCurrentVisibleState is updated, so their
            // isParentInvisible check sees the new state.
            dispatchChildVisibleState(true);
        } else {
            onFragmentPause();
            dispatchChildVisibleState(false);
        }
    }

    private void dispatchChildVisibleState(boolean state) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Only children that are not hidden, have a true hint and already have a view get
                // the new state.
                if (child instanceof LazyFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    if (((LazyFragment) child).mIsViewCreated)
                        ((LazyFragment) child).dispatchUserVisibleHint(state);
                }
            }
        }
    }

    /**
     * 若父Fragment不可见,则所有子Fragment都不可见
     */
    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        // Only a LazyFragment parent can block showing. Any other parent, or none, counts as
        // visible.
        return parentFragment instanceof LazyFragment && !((LazyFragment) parentFragment).isSupportVisible();
    }

    private boolean isSupportVisible() {
        return mCurrentVisibleState;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the fragment and showing resumes it, subject to the same parent and
        // duplicate checks.
        dispatchUserVisibleHint(!hidden);
    }

    public void onResult(ActivityResult result){

    }

}
