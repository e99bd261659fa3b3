// Stand-in for com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig, the look of ChuangLan Shanyan's
// one-key auth page (not served here). No auth page opens in the stand-in, so the settings are
// accepted and left unused.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {

    /**
     * Every setter ignores its arguments and returns this same builder, so calls still chain as
     * with the SDK's builder, but unlike that builder none of the settings is kept.
     */
    public static class Builder {
        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) { return this; }
        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) { return this; }
        public Builder setAuthBGImgPath(Drawable background) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavReturnImgPath(Drawable image) { return this; }
        public Builder setNavReturnBtnOffsetRightX(int offset) { return this; }
        public Builder setNavReturnBtnWidth(int width) { return this; }
        public Builder setNavReturnBtnHeight(int height) { return this; }
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavigationBar, ShanYanCustomInterface listener) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setNumberBold(boolean bold) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setSloganOffsetY(int offset) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnImgPath(Drawable image) { return this; }
        public Builder setCheckedImgPath(Drawable image) { return this; }
        public Builder setUncheckedImgPath(Drawable image) { return this; }
        public Builder setCheckBoxWH(int width, int height) { return this; }
        public Builder setPrivacyOffsetX(int offset) { return this; }
        public Builder setPrivacyOffsetBottomY(int offset) { return this; }
        public Builder setPrivacyWidth(int width) { return this; }
        public Builder setPrivacyGravityHorizontalCenter(boolean center) { return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setOperatorPrivacyAtLast(boolean atLast) { return this; }
        public Builder setPrivacySmhHidden(boolean hidden) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setPrivacyText(String before, String separator, String last, String after, String end) { return this; }

        /**
         * Gives a new config that holds none of the settings passed to this builder.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
