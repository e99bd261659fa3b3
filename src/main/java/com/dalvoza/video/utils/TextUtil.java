/*
 * Static helpers for styling and sizing text, and for the soft keyboard and the clipboard. Most
 * span builders wrap the text in a new SpannableString and attach colour, size, bold or underline
 * spans over [start, end). Any range error is printed and swallowed, so the caller still gets the
 * string with whatever spans were set before the failure. The paint helpers change a TextView's
 * own TextPaint directly, which affects all the text that view draws. The keyboard helpers use the
 * shared MhxqLibCore context, while the clipboard helper uses the context it is given.
 */
package com.dalvoza.video.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dalvoza.video.MhxqLibCore;

public final class TextUtil {

	/**
	 * @param context
	 * @return 获取Roboto-Regular字库
	 */
	public static Typeface getRobotoMediumTypeface(Context context) {
		// Each font loader reads its asset file on every call, with no caching; a missing or
		// unreadable file is caught and the loader returns null.
		try {
			return Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Regular.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param context
	 * @return 获取Roboto-Bold字库
	 */
	public static Typeface getRobotoBoldTypeface(Context context) {
		try {
			return Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Bold.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param context
	 * @return 获取Oswald-Bold字库
	 */
	public static Typeface getOswaldoBoldTypeface(Context context) {
		try {
			return Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Oswald-Bold.otf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param context
	 * @return 获取Roboto-Light字库
	 */
	public static Typeface getRobotoLightTypeface(Context context) {
		try {
			return Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Roboto-Light.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static SpannableString changeTextSize(String text, int size, int start, int end) {
		// Null text becomes "", so any range beyond 0..0 fails inside the catch and the caller
		// gets the string with no span.
		text = text == null ? "" : text;
		SpannableString ss = new SpannableString(text);
		changeTextSize(ss, size, start, end);
		return ss;
	}

	public static SpannableString changeTextSize(SpannableString ss, int size, int start, int end) {
		if (ss != null) {
			try {
				// The size is in dip because the second AbsoluteSizeSpan argument is true.
				ss.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ss;
	}

	/**
	 * Measures the trimmed text and lays a left-to-right linear gradient from color1 to color2
	 * across exactly that width; CLAMP keeps any drawn text past that width in color2. The shader
	 * stays on the paint until it is replaced.
	 */
	public static void setTextViewGradientColorHorizontal(TextView v, int color1, int color2) {
		TextPaint paint = v.getPaint();
		String text = v.getText().toString().trim();
		float width = paint.measureText(text);
		Shader shader = new LinearGradient(0, v.getHeight() / 2.0F, width, v.getHeight() / 2.0F, color1, color2,
				Shader.TileMode.CLAMP);
		paint.setShader(shader);
		v.invalidate();
	}

	public static SpannableString setTextColor(String text, int color, int start) {
		// Colours from start to the end of the text; a null text throws here, before any catch can
		// run.
		return setTextColor(text, color, start, text.length());
	}

	public static SpannableString setTextColor(String text, int color, int start, int end) {
		SpannableString ss = new SpannableString(text);
		try {
			ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	public static SpannableString setTextColor(String text, int color1, int start1, int end1, int color2, int start2,
			int end2) {
		SpannableString ss = new SpannableString(text);
		try {
			ss.setSpan(new ForegroundColorSpan(color1), start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// If the first range is invalid, the exception also skips the second span.
			ss.setSpan(new ForegroundColorSpan(color2), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	public static SpannableString setTextColorAndUnderLine(String text, int color1, int start1, int end1, int color2,
			int start2, int end2) {
		SpannableString ss = new SpannableString(text);
		try {
			ss.setSpan(new ForegroundColorSpan(color1), start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(color2), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// Only the second range is underlined; the first range gets colour only.
			ss.setSpan(new UnderlineSpan(), start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	public static SpannableString setTextColorAndUnderLine(String text, int color, int start, int end) {
		SpannableString ss = new SpannableString(text);
		try {
			ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			ss.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	public static void setTextViewUnderLine(TextView v) {
		// setFlags replaces all paint flags instead of adding one, so it clears anti-alias and any
		// earlier underline, strike-through or bold; the next line turns anti-alias back on.
		v.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		v.getPaint().setAntiAlias(true);
	}

	public static void setTextViewMiddleLine(TextView v) {
		v.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		v.getPaint().setAntiAlias(true);
	}

	/**
	 * Unbolding sets only LINEAR_TEXT_FLAG, which also removes any underline or strike-through set
	 * by the helpers above.
	 */
	public static void setTextViewIsBold(TextView v, boolean bold) {
		if (bold) {
			v.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
			v.getPaint().setAntiAlias(true);
		} else {
			v.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
			v.getPaint().setAntiAlias(true);
		}
	}

	public static SpannableString setTextColorAndBold(String text, int color, int start, int end,
			boolean isBold) {
		SpannableString ss = new SpannableString(text);
		try {
			ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// When isBold is false, the NORMAL StyleSpan adds no style of its own.
			ss.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	public static SpannableString setTextBold(String text, int start, int end, boolean isBold) {
		SpannableString ss = new SpannableString(text);
		try {
			ss.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	/**
	 * Adds the span to the given string in place and returns that same object; a null ss raises an
	 * exception inside the catch, and null is returned.
	 */
	public static SpannableString setTextBold(SpannableString ss, int start, int end, boolean isBold) {
		try {
			ss.setSpan(new StyleSpan(isBold ? Typeface.BOLD : Typeface.NORMAL), start, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	/**
	 * Shrinks the view's paint by 1 px per step until the text fits. The size check runs after
	 * each shrink, so the loop can end one step below 9. Example: starting at 10 px with text that
	 * never fits, it sets 9, then 8, then stops at 8 px.
	 */
	public static void autoAdjustTextViewSize(TextView v, int availableWidthPx, String text) {
		TextPaint textPaintClone = v.getPaint();
		float newSize = textPaintClone.getTextSize();
		float widthTmp = textPaintClone.measureText(text);
		while (widthTmp > availableWidthPx) {
			newSize--;
			textPaintClone.setTextSize(newSize);
			widthTmp = textPaintClone.measureText(text);
			if (newSize < 9) {
				break;
			}
		}
		v.setText(text);
	}

	/**
	 * Requests focus, then retries showSoftInput on each global layout pass until a call succeeds,
	 * and only then removes the listener; while no call succeeds, the listener stays attached.
	 */
	public static void showSoftInputFromWindow(final View v) {
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				boolean isShowSuc;
				InputMethodManager imm = (InputMethodManager) MhxqLibCore.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					isShowSuc = imm.showSoftInput(v, 0);
					if (isShowSuc) {
						v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				}

			}
		});
	}

	public static void hideKeyboard(View v){
		InputMethodManager imm = (InputMethodManager)MhxqLibCore.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no argument is true if any view is active in the input method; hiding
		// uses v's window token, so v should be attached to a window.
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(v.getWindowToken() , 0);
		}
	}

	public static void copyToClipboard(Context context, String text) {
		// Null or empty text does nothing and shows no toast; the success toast appears only when
		// the clipboard service exists.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cmb != null) {
			cmb.setPrimaryClip(ClipData.newPlainText("", text));
			ToastUtils.normal("复制成功");
		}
	}

	/**
	 * 判断软键盘是否弹起
	 *
	 */
	public static boolean isSoftShowing(Activity context) {
		Window window = context.getWindow();
		//DecorView的高度
		int contentHeightDiff = window.getDecorView().getHeight();
		//计算出可见区域的底部位置
		Rect rect = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(rect);
		int visiableHeight = rect.bottom;
		// The keyboard counts as shown when the decor height below the visible frame, minus the
		// soft buttons bar, is at least 100 dip. Example: a 2000 px decor, a visible bottom at
		// 1200 px and a 120 px bar give 680 px, which is above 300 px (100 dip at 3x density).
		int rel = contentHeightDiff - visiableHeight - DipUtil.getSoftButtonsBarHeight(context);
		//对比以确定软键盘是否弹起
		if (rel >= DipUtil.getIntDip(100)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 用*替换字符串中指定区间的字符（如手机号脱敏）
	 *
	 * @param str
	 * @param startI(从0开始)
	 * @param endI(从0开始)
	 * @param markCount
	 */
	public static String getStrMark(String str, int startI, int endI, int markCount) {
		// Returns str unchanged when it is empty, when startI > endI, or when nothing follows
		// startI; for example, "abc" with startI 2 comes back as "abc".
		if (TextUtils.isEmpty(str) || startI > endI || str.length() <= startI + 1) {
			return str;
		}
		StringBuilder star = new StringBuilder();
		for (int i = 0; i < markCount; i++) {
			star.append("*");
		}
		// When endI runs past the end, only the last character is kept after the stars: "abcdefg"
		// with 2, 10, 3 gives "ab***g".
		if (str.length() < endI + 1) {
			return str.substring(0, startI) + star + str.substring(str.length() - 1);
		}
		// markCount stars replace the range whatever its width: "abcdefg" with 2, 4, 3 gives
		// "ab***fg".
		return str.substring(0, startI) + star + str.substring(endI + 1);
	}

	/**
	 * 自动调节TextView字体大小以适应宽度
	 * @param text
	 * @param tvText
	 * @param maxWidth
	 */
	public static void autoAdjustTextViewSize(String text,TextView tvText, int maxWidth) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		TextPaint textPaintClone = tvText.getPaint();
		// The floor is 8 sp converted to px through DipUtil, not a fixed px value as in the
		// overload above; this method measures the text but never sets it on the view.
		float minTextSize = DipUtil.getFloatPxBySP(8);
		float realWidth = textPaintClone.measureText(text);
		while (realWidth > maxWidth) {
			float oldTextSize = textPaintClone.getTextSize();
			if (oldTextSize <= minTextSize) {
				break;
			}
			// setTextSize in px updates the same paint that was read above, so each new
			// measurement sees the smaller size.
			tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldTextSize - 1);
			realWidth = textPaintClone.measureText(text);
		}

	}

	public static void autoAdjustTextViewSize(TextView tv,int maxWidth){
		// Fits the view's current text, trimmed, into maxWidth.
		String text = tv.getText().toString().trim();
		autoAdjustTextViewSize(text,tv,maxWidth);
	}


}
