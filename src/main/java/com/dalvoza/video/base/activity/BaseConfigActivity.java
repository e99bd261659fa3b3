/*
 * Fixes one start-up order for every subclass: the shared root and the getLayoutId content come
 * first, then the afterAddView hook, the status bar styling, initView and initData. Subclasses
 * reshape the frame by overriding hooks (title bar, fitsSystemWindows, icon mode, bar colour)
 * instead of replacing onCreate. The activity also owns at most one loading dialog, timed through
 * firstTime so it never vanishes right after appearing, and a helper that hides the soft keyboard.
 */
package com.dalvoza.video.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dalvoza.video.R;
import com.dalvoza.video.base.dialog.LoadingDialog;
import com.dalvoza.video.statusbar.StatusBarUtil;
import com.dalvoza.video.utils.ColorUtils;

/**
 * Base activity that wraps every screen in a shared root layout with an optional stub-inflated
 * title bar, then places the subclass layout inside that root's content container.
 */
public abstract class BaseConfigActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, so it is null until then; getStatusBarHeight reads through it.
     */
    public FragmentActivity mContext;

    private LoadingDialog loadingDialog;
    private ViewStub mVsNewBaseTitle;
    /**
     * Null until setStatusBarMode first runs, so that first call always applies; setStatusBar in
     * onCreate does not record its mode here.
     */
    private Boolean isDarkMode = null;

    private ImageView mIvTitleLeftIcon;
    private LinearLayout mLlParentContent;
    private TextView mTvTitleText;

    /**
     * activity页面布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Hook that runs once the content view is in place but before the status bar is styled and
     * before initView.
     */
    protected void afterAddView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The root layout and title bar must exist before initView/initData run, because the
        // title setters only act on views found in initRootLayout.
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = this;
        setContentView(R.layout.activity_base_config);
        initRootLayout();
        afterAddView();
        setStatusBar(isDarkMode());
        // setStatusBar made the bar transparent; this then paints getStatusColor over it, white by
        // default, while the layout flags stay.
        setStatusColor(getStatusColor());
        initView();
        initData();
    }

    public void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void keepScreenOn() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 初始化布局，默认有标题，如果不要标题可以隐藏
     */
    private void initRootLayout() {
        mLlParentContent = findViewById(R.id.ll_parent_content);
        mVsNewBaseTitle = findViewById(R.id.vs_newbase_title);

        // A root layout without the stub, or isShowTitleBar returning false, leaves the title
        // views null, and setTitle then only sets the window title.
        if (isShowTitleBar() && mVsNewBaseTitle != null) {
            //加载标题栏
            mVsNewBaseTitle.inflate();
            // Looked up only after inflate, because the title views exist only once the stub has
            // been replaced by its layout.
            mIvTitleLeftIcon = findViewById(R.id.ivTitleLeftIcon);
            mTvTitleText = findViewById(R.id.tvTitleText);
            // 左边返回事件
            mIvTitleLeftIcon.setOnClickListener(v -> onBackPressed());
        }

        // With the default true, the content is padded clear of the status bar that setStatusBar
        // lets the layout draw under.
        mLlParentContent.setFitsSystemWindows(isSetFitSystemWindow());
        View contentView = initContent(getLayoutId());
        if (contentView != null) {
            mLlParentContent.addView(contentView);
        }
    }

    /**
     * A layout id of 0 means the subclass provides no content.
     */
    private View initContent(@LayoutRes int contentId) {
        if (contentId != 0) {
            // Passing the parent with attachToRoot false resolves the layout's own params against
            // the LinearLayout without adding it here; addView does that.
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

    public boolean isShowTitleBar() {
        return true;
    }

    public boolean isSetFitSystemWindow() {
        return true;
    }

    /**
     * 设置标题文字, 18sp
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Null or empty titles leave the bar text as it was.
        if (!TextUtils.isEmpty(title) && mTvTitleText != null) {
            mTvTitleText.setTextSize(18);
            mTvTitleText.setText(title);
        }
    }

    /**
     * 设置状态栏字符颜色模式，模式未变化时不重复设置
     */
    public void setStatusBarMode(boolean isDarkMode) {
        // Compares the boxed field by value after the null check; repeating the current mode makes
        // no system call.
        if (this.isDarkMode == null || this.isDarkMode != isDarkMode) {
            this.isDarkMode = isDarkMode;
            StatusBarUtil.setStatusBarDarkTheme(this, isDarkMode);
        }
    }

    /**
     * 状态栏字符是否使用深色主题
     */
    protected boolean isDarkMode() {
        // Dark icons by default so they stay readable on the default white bar from
        // getStatusColor.
        return true;
    }

    public void setStatusBar(boolean isStatusBarDarkTheme) {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, isStatusBarDarkTheme);
    }

    /**
     * 设置状态栏背景色
     */
    public void setStatusColor(int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    protected int getStatusColor() {
        return ColorUtils.getColor(R.color.white);
    }

    /**
     * 使软键盘消失
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Timestamps used to keep the loading dialog on screen for at least 700 ms.
     */
    private long firstTime = 0;

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        // A dialog already showing is dismissed and replaced by a new instance so the new
        // cancelable flag takes effect.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        } else {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isAdded()) {
            firstTime = System.currentTimeMillis();
            // Each show restarts the 700 ms clock that hideLoadingDialog measures against.
            loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Shown for less than 700 ms: dismissed 700 ms later, to avoid a flicker.
            if (System.currentTimeMillis() - firstTime < 700) {
                // The delay is a full 700 ms from the hide, not the remainder: shown at 0 and
                // hidden at 300 ms, it goes at 1000 ms. The Handler uses the calling thread's
                // looper.
                new Handler().postDelayed(() -> loadingDialog.dismissAllowingStateLoss(), 700);
            } else {
                loadingDialog.dismissAllowingStateLoss();
            }
            // Reset to 0, so a later hide without a new show finds a huge gap and dismisses at
            // once.
            firstTime = 0;
        }
    }
}
