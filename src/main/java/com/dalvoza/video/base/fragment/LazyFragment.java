/*
 * Merges every signal that can show or hide a fragment into one visibility state: ViewPager's
 * setUserVisibleHint, show/hide, onResume/onPause and view creation. Changes fire
 * onFragmentFirstVisible once per view, then onFragmentResume or onFragmentPause. Only
 * dispatchUserVisibleHint changes mCurrentVisibleState. It skips repeats, blocks showing while a
 * parent LazyFragment is invisible, and forwards each change to eligible child LazyFragments. The
 * fragment also registers an activity result launcher, an optional event bus subscription and
 * keyboard-hiding touch handlers.
 */
package com.dalvoza.video.base.fragment;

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
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public abstract class LazyFragment extends Fragment {
    protected Context mContext;
    protected FragmentActivity mActivity;
    protected ActivityResultLauncher<Intent> startActivitylaunch;
    private final String TAG = "LazyFragment";
    private View mRootView = null;
    private boolean mIsViewCreated = false; //view是否加载完毕
    private boolean mCurrentVisibleState = false; //当前fragment是否可见
    private boolean mIsFirstVisible = true; //是否第一次可见

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because result launchers must be registered before the fragment
        // starts; results arrive in onResult.
        startActivitylaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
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
        // mRootView survives onDestroyView, so a recreated view returns the same inflated tree
        // instead of inflating getLayoutRes() again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutRes(), container, false);
        }
        // Until this is true, setUserVisibleHint only stores the hint.
        mIsViewCreated = true;
        initEventBus();
        return mRootView;

    }

    private void initEventBus(){
        String eventKey = registerEvent();
        if(!TextUtils.isEmpty(eventKey)){
            // Observes with the fragment's view as lifecycle owner. A null or empty key means no
            // subscription.
            LiveEventBus.get(eventKey, Object.class).observe(getViewLifecycleOwner(), this::onReceiverEvent);
        }
    }

    protected abstract int getLayoutRes();

    protected abstract void initView(View rootView);

    protected void onReceiverEvent(Object o){}

    protected String registerEvent(){return null;}

    public void onResult(ActivityResult activityResult) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before any visibility dispatch, so onFragmentFirstVisible can rely on
        // bound views.
        initView(view);
        //初始化的时候可能不会走onHiddenChanged而走onViewCreated
        //可见状态,视图是否创建完毕,Fragment是否被hide
        if (getUserVisibleHint() && !isHidden()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Because mIsFirstVisible returns to true, the next view created for this fragment gets
        // onFragmentFirstVisible again.
        super.onDestroyView();
        // 重置所有状态
        mIsFirstVisible = true;
        mIsViewCreated = false;
        mCurrentVisibleState = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is counted visible and is still the selected page reports the
        // pause, so pausing an off-screen page sends nothing.
        if (mCurrentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 处理不可见fragment后，返回可见时，fragment的显示下的生命周期问题
     */
    @Override
    public void onResume() {
        super.onResume();
        // The !mIsFirstVisible check leaves the first appearance to onViewCreated. This path
        // covers returning, for example from another activity, after the fragment has been visible
        // once.
        if (!mIsFirstVisible && !mCurrentVisibleState && getUserVisibleHint() && !isHidden()) {
            dispatchUserVisibleHint(true);
        }
    }

    protected void onFragmentPause() {
    }

    protected void onFragmentResume() {
    }

    protected void onFragmentFirstVisible() {
    }

    public void setupUI(View view) {
        // Each view that is not a text field gets a listener that hides the keyboard and clears
        // that view's focus on touch. The listener returns false so the touch still reaches normal
        // handling, and it replaces any touch listener the view already had.
        if (!(view instanceof EditText) && !(view instanceof TextInputEditText)) {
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
            // Visits every descendant; text fields are walked into but get no listener themselves.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide from, so it returns.
        if (activity.getCurrentFocus() == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 用于ViewPager的显示回调
     * setUserVisibleHint可能在视图创建前回调,此时不能在这里做处理
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint stored by super is read later in onViewCreated through getUserVisibleHint.
        if (!mIsViewCreated) {
            return;
        }

        // Example: a ViewPager selects tab B. B gets true and dispatches visible, while the
        // previous tab A gets false and, being counted visible, calls onFragmentPause.
        if (isVisibleToUser && !mCurrentVisibleState) {
            dispatchUserVisibleHint(true);
        } else if (!isVisibleToUser && mCurrentVisibleState) {
            dispatchUserVisibleHint(false);
        }
    }

    /**
     * 根据是否可见分发对应的生命周期
     */
    private void dispatchUserVisibleHint(boolean isVisible) {
        //父Fragment不可见时，子Fragment不分发可见状态
        if (isVisible && isParentInvisible()) {
            return;
        }

        // 可见状态未变化时不重复分发
        if (mCurrentVisibleState == isVisible) {
            return;
        }
        // First show: the state goes from false to true and mIsFirstVisible from true to false, so
        // onFragmentFirstVisible runs, then onFragmentResume, then the children are told.
        mCurrentVisibleState = isVisible;
        if (isVisible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            // Children are updated after this fragment's state flips, so their isParentInvisible
            // check sees the new value.
            dispatchChildVisibleState(true);
        } else {
            onFragmentPause();
            dispatchChildVisibleState(false);
        }
    }

    /**
     * 将当前Fragment的可见性变化分发给可见的子Fragment
     */
    private void dispatchChildVisibleState(boolean isVisible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // 判断隐藏状态和调用过onCreateView方法
                if (child instanceof LazyFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    LazyFragment fragment = (LazyFragment) child;
                    // Children without a created view are skipped; they take up visibility in
                    // their own onViewCreated.
                    if (fragment.mIsViewCreated) {
                        fragment.dispatchUserVisibleHint(isVisible);
                    }
                }
            }
        }
    }

    /**
     * 父Fragment存在且不可见时返回true
     */
    private boolean isParentInvisible() {
        // A parent fragment that is not a LazyFragment does not block visibility.
        Fragment parentFragment = getParentFragment();
        return parentFragment instanceof LazyFragment && !((LazyFragment) parentFragment).isSupportVisible();
    }

    private boolean isSupportVisible() {
        return mCurrentVisibleState;
    }

    /**
     * Fragment被show/hide时分发可见状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs whether or not the view exists: hiding sends false and showing sends true, and the
        // parent check can still block showing.
        dispatchUserVisibleHint(!hidden);
    }
}
