/*
 * A base activity that builds every screen from a shared root layout. It has an optional title bar
 * inflated from a ViewStub, and the subclass layout is appended to a content LinearLayout.
 * onCreate fixes the order of the hooks: stack registration, root layout, afterAddView, status
 * bar, event bus, initView, initData, navigation bar, then the result launcher. Title-bar fields
 * stay null when no title bar is inflated, which is why most title setters check for null. The
 * loadingDialog field and the firstTime/secondTime timestamps are shared by the show and hide
 * methods to keep a dialog visible for at least 700 ms.
 */
package com.calrolix.lib_core.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.AndroidBug5497Workaround;
import com.calrolix.lib_core.common.dialog.LoadingDialog;
import com.calrolix.lib_core.image.load.ImageManager;
import com.calrolix.lib_core.statusbar.StatusBarManager;
import com.calrolix.lib_core.statusbar.StatusBarUtil;
import com.calrolix.lib_core.util.ColorUtils;
import com.calrolix.lib_core.util.DipUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.jeremyliao.liveeventbus.LiveEventBus;

public abstract class BaseConfigActivity extends AppCompatActivity {

    /**
     * Assigned to this in onCreate and null before it; getStatusBarHeight reads it.
     */
    public FragmentActivity mContext;

    private LoadingDialog loadingDialog;
    ViewStub mVsNewBaseTitle;
    protected ConstraintLayout mClBaseTitleLayout;
    /**
     * Null means setStatusBarMode has not run yet, so its first call always applies. setStatusBar
     * does not update this field.
     */
    private Boolean isDarkMode = null;

    private ImageView mIvTitleLeftIcon;
    protected ImageView mIvTitleRightIcon;
    private TextView mTvTitleRightText;
    private TextView mTvTitleLeftText;

    private LinearLayout mLlParentContent;
    private TextView mTvTitleText;
    private ImageView mIvMiddleImage;
    private View mVTitleBarBottomLine;
    /**
     * Null until the end of onCreate, so it cannot be used from initView or initData. Results it
     * receives go to onResult.
     */
    protected ActivityResultLauncher<Intent> startActivityLaunch;

    /**
     * activity页面布局id
     */
    protected abstract int getLayoutId();

    /**
     * Runs after the root layout, title bar, status bar and event subscription are in place, and
     * before initData.
     */
    protected abstract void initView();

    /**
     * Returns the LiveEventBus key to observe; null means no subscription. initEventBus calls it
     * twice, so it must return the same key each time.
     */
    protected String registerEvent() {
        return null;
    }


    protected abstract void initData();

    public void onResult(ActivityResult result) {
    }

    /**
     * Runs once the content view is in mLlParentContent but before the status bar is styled and
     * before initView.
     */
    protected void afterAddView() {
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = this;
        // The workaround is chosen by class name, so only subclasses whose simple name contains
        // that text get it.
        if (this.getClass().getSimpleName().contains("WebActivity")) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        // Must come before initRootLayout, which looks up views from this layout by id.
        setContentView(R.layout.activity_base_config);
        initRootLayout();
        afterAddView();
        // Uses setStatusBar rather than setStatusBarMode, so the cached isDarkMode stays null.
        setStatusBar(isDarkMode());
        setStatusColor(getStatusColor());
        initEventBus();
        initView();
        initData();
        // 导航栏设置为透明色
        BarUtils.setNavBarColor(getWindow(), ColorUtils.getColor(R.color.color_transparent));
        setLightNavigationBar();

        // Registering here in onCreate satisfies the AndroidX rule that launchers are registered
        // before the activity is started.
        startActivityLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        onResult(result);
                    }
                });


    }

    /**
     * 设置界面灰度
     *
     * @param isGrayColor 是否开启
     */
    private void setIsGrayColor(boolean isGrayColor) {
        // 1. 得到DecorView
        View view = getWindow().getDecorView();
        Paint paint = new Paint();
        // 2. 创建一个颜色矩阵对象
        ColorMatrix cm = new ColorMatrix();

        // 灰色（彩色 = 1 ，灰色 = 0）
        if (isGrayColor) {
            // Saturation 0 maps every pixel to grey; 1 leaves colours unchanged.
            cm.setSaturation(0);
        } else {
            cm.setSaturation(1);
        }
        paint.setColorFilter(new ColorMatrixColorFilter(cm));


        // 3. 设置画笔(灰色)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }


    public void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public void setLightNavigationBar() {
        // Reads the current flags and ORs in the light-navigation flag, so flags already set are
        // kept.
        int ui = getWindow().getDecorView().getSystemUiVisibility();
        ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        getWindow().getDecorView().setSystemUiVisibility(ui);
    }

    public void keepScreenOn() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initEventBus() {
        if (registerEvent() != null) {
            // The observer is bound to this activity's lifecycle. Exceptions from onReceiverEvent
            // are caught, so one failing event does not end the subscription.
            LiveEventBus
                    .get(registerEvent(), Object.class)
                    .observe(BaseConfigActivity.this, event -> {
                        try {
                            onReceiverEvent(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        }
    }


    protected void onReceiverEvent(Object o) {
    }

    /**
     * Walks the view tree recursively and gives every view except text inputs a touch listener
     * that hides the keyboard and clears that view's focus. Returning false lets the touch
     * continue to the view's own handling. Any OnTouchListener already set on those views is
     * replaced, and views added after the call are not covered.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText) && !(view instanceof TextInputEditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(BaseConfigActivity.this);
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
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Nothing focused means there is no window token to hide from, so it returns early.
        if (activity.getCurrentFocus() == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

    }

    /**
     * 初始化布局，默认有标题，如果不要标题可以隐藏
     */
    private void initRootLayout() {
        // Always looked up and used unguarded below, so activity_base_config must contain it.
        mLlParentContent = findViewById(R.id.ll_parent_content);
        mVsNewBaseTitle = findViewById(R.id.vs_newbase_title);

        //初始化跟布局
        if (isShowTitleBar() && mVsNewBaseTitle != null) {
            //加载标题栏
            mVsNewBaseTitle.inflate();
            mClBaseTitleLayout = findViewById(R.id.clTitleLayout);

            mIvTitleLeftIcon = findViewById(R.id.ivTitleLeftIcon);
            mTvTitleText = findViewById(R.id.tvTitleText);
            mIvMiddleImage = findViewById(R.id.ivMiddleImage);
            mIvTitleRightIcon = findViewById(R.id.ivTitleRightIcon);
            mTvTitleRightText = findViewById(R.id.tvTitleRightText);
            mTvTitleLeftText = findViewById(R.id.tvTitleLeftText);
            mVTitleBarBottomLine = findViewById(R.id.v_TitleBarBottomLine);
            //初始化标题栏事件
            initTitleBarEvent();
        }


        // Whether the content area is padded for the system bars is taken from the overridable
        // hook.
        mLlParentContent.setFitsSystemWindows(isSetFitSystemWindow());
        // Inflating against the parent without attaching gives the content correct LinearLayout
        // params; it is then added below any title bar.
        View contentView = initContent(getLayoutId());
        if (contentView != null) {
            mLlParentContent.addView(contentView);
        }


    }

    /**
     * 通过转换布局文件获取 内容布局
     *
     * @param contentId 内容id
     * @return view
     */
    private View initContent(@LayoutRes int contentId) {
        // A layout id of 0 means the subclass has no content view, so nothing is inflated.
        if (contentId != 0) {
            return LayoutInflater.from(this).inflate(contentId, mLlParentContent, false);
        }

        return null;
    }


    /**
     * 获取状态栏高度
     *
     * @return 像素px
     */
    public int getStatusBarHeight() {
        return StatusBarUtil.getStatusBarHeight(mContext);
    }


    /**
     * Height is in dp and converted to pixels. This needs the title bar inflated, because
     * mClBaseTitleLayout is null otherwise.
     */
    public void setHeadViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DipUtil.getIntDip(height));
        mClBaseTitleLayout.setLayoutParams(layoutParams);
    }

    /**
     * View.setElevation takes pixels, so the value is not converted from dp. The background is
     * also forced to white.
     */
    public void setTitleViewElevation(int elevation) {
        mClBaseTitleLayout.setElevation(elevation);
        mClBaseTitleLayout.setBackgroundColor(ColorUtils.getColor(R.color.white));
    }

    //<editor-fold desc="标题栏相关事件">

    /**
     * 设置标题文字
     *
     * @param title 标题文字
     */
    @Override
    public void setTitle(int title) {
        // Resolves the string resource and routes it through setTitle(String), so it gets the
        // default 18sp size.
        setTitle(getString(title));
    }

    public boolean isShowTitleBar() {
        return true;
    }

    public boolean isSetFitSystemWindow() {
        return true;
    }

    /**
     * Uses 18sp. An empty title leaves the current title untouched.
     */
    public void setTitle(String title) {
        setTitle(title, 18);
        if (TextUtils.isEmpty(title)) return;
    }

    /**
     * @param title 标题文字
     */
    public void setTitle(String title, @ColorInt int color, int textSize) {
        // Unlike the two-argument version, this also makes the title visible and sets its colour.
        if (!TextUtils.isEmpty(title) && mTvTitleText != null) {
            mTvTitleText.setVisibility(View.VISIBLE);
            mTvTitleText.setText(title);
            mTvTitleText.setTextSize(textSize);
            mTvTitleText.setTextColor(color);
        }
        if (TextUtils.isEmpty(title)) return;
    }

    public void setTitle(String title, int textSize) {
        // Changes only size and text; visibility and colour are left as they are.
        if (!TextUtils.isEmpty(title) && mTvTitleText != null) {
            mTvTitleText.setTextSize(textSize);
            mTvTitleText.setText(title);

        }
    }

    public void setTitleTextColor(int color) {
        if (mTvTitleText != null) {
            mTvTitleText.setTextColor(color);
        }
    }

    public void setMiddleImg(String url) {
        // Hides the text title and shows the image loaded through ImageManager instead;
        // hideMiddleImg reverses this. An empty url changes nothing.
        if (!TextUtils.isEmpty(url) && mIvMiddleImage != null) {
            mTvTitleText.setVisibility(View.GONE);
            mIvMiddleImage.setVisibility(View.VISIBLE);
            ImageManager.getInstance().load(url, mIvMiddleImage);
        }
    }

    public void hideMiddleImg() {
        mTvTitleText.setVisibility(View.VISIBLE);
        mIvMiddleImage.setVisibility(View.GONE);
    }

    public void hideBaseTitle() {
        // Once the stub has been inflated, ViewStub forwards setVisibility to the inflated title
        // bar. Before that, GONE just keeps the stub hidden.
        mVsNewBaseTitle.setVisibility(View.GONE);
    }

    /**
     * 标题栏初始化事件
     */
    private void initTitleBarEvent() {

        // 左边返回事件
        if (mIvTitleLeftIcon != null) {
            // Resolves to the onBackPressed(View) overload, which adapts the no-argument back
            // handling to a click listener.
            mIvTitleLeftIcon.setOnClickListener(this::onBackPressed);
        }
        // 右边事件
        if (mIvTitleRightIcon != null) {
            mIvTitleRightIcon.setOnClickListener(this::onRightIconClickListener);
        }

        if (mTvTitleRightText != null) {
            mTvTitleRightText.setOnClickListener(this::onRightTextClickListener);
        }
    }


    /**
     * 右边图标点击回调事件
     *
     * @param v view
     */
    protected void onRightIconClickListener(View v) {

    }

    /**
     * 右边文字点击回调事件
     *
     * @param v view
     */
    protected void onRightTextClickListener(View v) {

    }

    /**
     * 设置左边icon的图片资源
     *
     * @param iconId drawable id
     */
    public void setLeftImage(@DrawableRes int iconId) {
        // A resource id of 0 is ignored, leaving the icon unchanged.
        if (iconId != 0 && mIvTitleLeftIcon != null) {
            mIvTitleLeftIcon.setVisibility(View.VISIBLE);
            mIvTitleLeftIcon.setImageResource(iconId);
        }
    }

    public void setLeftIconGone() {
        if (mIvTitleLeftIcon != null) {
            mIvTitleLeftIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边image的图片资源
     *
     * @param iconId drawable id
     */
    public void setRightImage(@DrawableRes int iconId) {
        if (iconId != 0 && mIvTitleRightIcon != null) {
            mIvTitleRightIcon.setVisibility(View.VISIBLE);
            mIvTitleRightIcon.setImageResource(iconId);
        }
    }

    public void setRightImage(@DrawableRes int iconId, int left, int right) {
        if (iconId != 0 && mIvTitleRightIcon != null) {
            // Only left and right padding change, given in pixels; the top and bottom padding are
            // kept.
            setRightImage(iconId);
            mIvTitleRightIcon.setPadding(left, mIvTitleRightIcon.getPaddingTop(), right, mIvTitleRightIcon.getPaddingBottom());
        }
    }

    /**
     * 设置标题栏右边文字
     *
     * @param text 文字
     */
    public void setRightText(String text) {
        // Defaults to black and, through the next overload, 14sp.
        setRightText(text, getResources().getColor(R.color.color_000000));
    }

    /**
     * 设置标题栏右边文字颜色
     *
     * @param text  文字
     * @param color color
     */
    public void setRightText(String text, @ColorInt int color) {
        setRightText(text, color, 14);
    }

    /**
     * 设置标题栏右边文字颜色和大小
     *
     * @param text  文字
     * @param color color
     */
    public void setRightText(String text, @ColorInt int color, int textSize) {
        // Empty text leaves the right text view as it was; it is not hidden.
        if (!TextUtils.isEmpty(text) && mTvTitleRightText != null) {
            mTvTitleRightText.setVisibility(View.VISIBLE);
            mTvTitleRightText.setText(text);
            mTvTitleRightText.setTextSize(textSize);
            mTvTitleRightText.setTextColor(color);
        }
    }

    public void setRightTextBold() {
        if (mTvTitleRightText != null) {
            mTvTitleRightText.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * 设置标题栏右边文字是否点击
     *
     * @param enabled 是否可以点击
     */
    public void setRightTextEnable(boolean enabled) {
        if (mTvTitleRightText != null) {
            mTvTitleRightText.setEnabled(enabled);
        }
    }

    /**
     * 设置右边文字颜色
     *
     * @param color 颜色值 @ColorInt 或 ContextCompat.getColor(activity, R.color.xxx)
     */
    public void setRightTextColor(@ColorInt int color) {
        if (mTvTitleRightText != null) {
            mTvTitleRightText.setTextColor(color);
        }
    }


    /**
     * 设置左边边文字颜色和大小
     *
     * @param text  文字
     * @param color color
     */
    public void setLeftText(String text, @ColorInt int color, int textSize) {
        if (!TextUtils.isEmpty(text) && mTvTitleLeftText != null) {
            mTvTitleLeftText.setVisibility(View.VISIBLE);
            mTvTitleLeftText.setText(text);
            mTvTitleLeftText.setTextSize(textSize);
            mTvTitleLeftText.setTextColor(color);
        }
    }

    //</editor-fold>

    public void onBackPressed(View view) {
        onBackPressed();
    }

    /**
     * 设置状态栏字符颜色模式，模式未变化时不重复设置
     */
    public void setStatusBarMode(boolean isDarkMode) {
        // Skips the call when the mode has not changed. Example: true then true calls
        // StatusBarManager only once.
        if (this.isDarkMode == null || this.isDarkMode != isDarkMode) {
            this.isDarkMode = isDarkMode;
            StatusBarManager.setStatusBar(this, isDarkMode);
        }
    }

    /**
     * 状态栏字符是否使用深色主题
     */
    protected boolean isDarkMode() {
        return true;
    }

    public void setStatusBar(boolean isStatusBarDarkTheme) {
        // Makes the status bar translucent first, then sets whether its icons are dark.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, isStatusBarDarkTheme);
    }

    /**
     * 设置状态栏背景色
     */
    public void setStatusColor(int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }


    /**
     * Default status bar colour passed to setStatusColor in onCreate.
     */
    protected int getStatusColor() {
        return ColorUtils.getColor(R.color.white);
    }


    /**
     * 是否显示title 默认显示
     */
    public boolean setShowTitleBar(boolean isShow) {
        // Changes nothing and only reports whether the argument matches isShowTitleBar(). Hiding
        // the title bar at creation needs an override of isShowTitleBar.
        return isShowTitleBar() == isShow;
    }


    /**
     * 使软键盘消失
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each guard avoids a call with no input method, an inactive one, or no focused window
        // token. HIDE_NOT_ALWAYS leaves a keyboard that was opened explicitly.
        if (imm != null && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public LinearLayout getMLlParentContent() {
        return mLlParentContent;
    }

    public ImageView getIvTitleRight() {
        return mIvTitleRightIcon;
    }

    public TextView getTvTitleRight() {
        return mTvTitleRightText;
    }

    public TextView getTvTitleText() {
        return mTvTitleText;
    }

    /**
     * Show and hide times in milliseconds used by hideLoadingDialog's 700 ms rule; both are reset
     * to 0 after dismissal.
     */
    public long firstTime = 0;
    public long secondTime = 0;

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        // An existing dialog is dismissed and replaced by a new instance so the new cancelable
        // flag and message take effect.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.setCancelable(cancelable);
        // Stamps firstTime just before showing, so hideLoadingDialog can measure how long the
        // dialog has been visible.
        if (!loadingDialog.isAdded()) {
            firstTime = System.currentTimeMillis();
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
        }
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(true, msg);
    }

    public void showLoadingDialog(boolean cancelable, String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = new LoadingDialog();
        }
        // The message is set before show, so it is in place when the dialog first appears.
        loadingDialog.setMsg(msg);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isAdded()) {
            firstTime = System.currentTimeMillis();
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
        }
    }

    /**
     * Keeps a dialog up for a minimum time. Example: shown at t=1000 and hidden at t=1300 gives
     * 300 < 700, so dismissal is posted 700 ms later (about t=2000). Hidden at t=1900 gives 900,
     * so it is dismissed at once. Does nothing if no dialog was ever shown.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            secondTime = System.currentTimeMillis();
            if (secondTime - firstTime < 700) {
                // A no-argument Handler binds to the calling thread's Looper, so this must be
                // called on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismissAllowingStateLoss();
                        firstTime = 0;
                        secondTime = 0;
                    }
                }, 700);
            } else {
                firstTime = 0;
                secondTime = 0;
                loadingDialog.dismissAllowingStateLoss();
            }
        }
    }

    public void hideTitle() {
        // Hides the inflated title layout directly; it is a no-op when no title bar was inflated.
        if (mClBaseTitleLayout != null) {
            mClBaseTitleLayout.setVisibility(View.GONE);
        }
    }

    public void setTitleBgColor(int color) {
        if (mClBaseTitleLayout != null) {
            mClBaseTitleLayout.setBackgroundColor(color);
        }
    }


    public void goneTitleBarLine() {
        if (mVTitleBarBottomLine != null) {
            mVTitleBarBottomLine.setVisibility(View.GONE);
        }
    }

    public void showTitleBarLine() {
        if (mVTitleBarBottomLine != null) {
            mVTitleBarBottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void showTitleBarLine(int color) {
        if (mVTitleBarBottomLine != null) {
            mVTitleBarBottomLine.setVisibility(View.VISIBLE);
            mVTitleBarBottomLine.setBackgroundColor(color);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from ActivityStackManager before the framework tears it down.
        ActivityStackManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every legacy result to all fragments attached to this activity, including
        // results for requests they did not start. Each fragment must filter by request code.
        if (getSupportFragmentManager().getFragments() != null &&
                getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }


}
