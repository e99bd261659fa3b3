/*
 * Static helpers for Android text display and input. They load bundled font assets and wrap
 * strings in SpannableString with size, colour, bold and underline spans over index ranges. Other
 * helpers restyle a TextView's paint with gradients or flags, shrink text to fit a width, show and
 * hide the soft keyboard, and read and write the clipboard. Span helpers catch and print index
 * errors, so a bad range returns the text with only the spans attached before the failure.
 * Keyboard helpers use the shared LibCore.mContext; clipboard helpers use the passed Context and
 * report through ToastUtils.
 */
package com.calrolix.lib_core.util;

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

import com.calrolix.lib_core.LibCore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextUtil {



    /**
     * 获取Roboto常规字体
     * @param context
     * @return
     */
    public static Typeface getRobotoMediumTypeface(Context context){
        // A missing asset makes createFromAsset throw; that is caught and null returned, so
        // callers of this and the three loaders below must handle a null Typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets() , "fonts/Roboto-Regular.ttf");
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Typeface getRobotoBoldTypeface(Context context){
        try {
            Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets() , "fonts/Roboto-Bold.ttf");
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static Typeface getOswaldoBoldTypeface(Context context){
        try {
            Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets() , "fonts/Oswald-Bold.otf");
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static Typeface getRobotoLightTypeface(Context context){
        try {
            Typeface typeface = Typeface.createFromAsset(context.getResources().getAssets() , "fonts/Roboto-Light.ttf");
            return typeface;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * 设置字号大小
     *
     * @param source 需要设置的文本字符串
     * @param fontSize 字体大小参数，默认使用dp值
     */
    public static SpannableString changeTextSize(String source, int fontSize, int start, int end) {

        SpannableString result = null;
        // Null or empty source becomes an empty string, so only a 0..0 range succeeds below; any
        // other range throws inside the callee and the empty SpannableString is returned.
        if(TextUtils.isEmpty(source))
            source = "";

        result = new SpannableString(source);
        changeTextSize(result ,fontSize, start, end);
        return result;
    }


    public static SpannableString changeTextSize(SpannableString source, int fontSize, int start, int end) {
        try {
            // The true flag makes fontSize a dip value. A null source is returned as null, and an
            // out-of-range start/end throws inside setSpan, is printed, and leaves source
            // unchanged.
            if(source!=null)
                source.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }



    public static void setTextViewGradientColorHorizontal(TextView textView, int startColor, int endColor){

        TextPaint paint = textView.getPaint();
        String text = textView.getText().toString().trim();
        // Width is the measured width of the trimmed text, so the gradient runs across the drawn
        // glyphs when they start at x=0; with CLAMP, anything past that width gets endColor.
        float width = paint.measureText(text);
        Shader shader= new LinearGradient(0,textView.getHeight()/2.0F, width, textView.getHeight()/2.0F,
                startColor,endColor, Shader.TileMode.CLAMP);
        // The shader stays on the view's paint for every later draw until replaced, including
        // after the text changes.
        paint.setShader(shader);
        textView.invalidate();
    }

    public static void setTextViewGradientColorHorizontal2(TextView textView, int startColor, int endColor){

        TextPaint paint = textView.getPaint();
        // Estimates width as text size times character count, e.g. 14px × 10 chars = 140px; narrow
        // glyphs occupy less than that, so the text may end before reaching endColor.
        float width = textView.getPaint().getTextSize() * textView.getText().length();
        Shader shader= new LinearGradient(0,0, width, 0,
                startColor,endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        textView.invalidate();
    }



    /**
     * 设置文字颜色
     * @param color
     * @param start
     * @param end
     */
    public static SpannableString setTextColor(String text, int color, int start, int end){
        // Construction is outside the try, so text must be non-null here.
        SpannableString span = new SpannableString(text);
        try {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return span;
    }

    public static SpannableString setTextColor(String text, int color, int start ){
        // Colours from start to the end of text, e.g. start 2 on "abcdef" covers "cdef".
        return setTextColor( text, color,  start ,  text.length());
    }

    /**
     * 设置文字颜色
     * @param color
     * @param start
     * @param end
     */
    public static SpannableString setTextColor(String text, int color, int start, int end, int primaryColor, int primaryStart, int primaryEnd){
        SpannableString span = new SpannableString(text);
        try {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Where the two ranges overlap, both colour spans cover the characters; the primary
            // span is attached second.
            span.setSpan(new ForegroundColorSpan(primaryColor), primaryStart, primaryEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return span;
    }


    public static SpannableString setTextColorAndUnderLine(String text, int color, int start, int end, int primaryColor, int primaryStart, int primaryEnd){
        SpannableString span = new SpannableString(text);
        try {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(primaryColor), primaryStart, primaryEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The underline covers only the primary range, not start..end.
            span.setSpan(new UnderlineSpan() , primaryStart, primaryEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return span;
    }

    public static SpannableString setTextColorAndUnderLine(String text, int color, int start, int end ){
        SpannableString span = new SpannableString(text);
        try {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new UnderlineSpan() , start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return span;
    }

    /**
     * 设置文字下划线
     * @param tv
     */
    public static void setTextViewUnderLine(TextView tv) {
        // setFlags replaces all paint flags, so this drops strike-through, fake bold and
        // anti-alias set earlier (anti-alias is restored next). Calls to these helpers don't
        // combine: underline then middle-line leaves only strike-through.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);//抗锯齿
    }


    /**
     * 设置文字中划线
     * @param tv
     */
    public static void setTextViewMiddleLine(TextView tv) {
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);//抗锯齿
    }

    public static void setTextViewIsBold(TextView tv, boolean isBold){
        if(isBold) {
            tv.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);//抗锯齿
        }else{
            // LINEAR_TEXT_FLAG replaces every flag, removing fake bold and any underline or
            // strike-through.
            tv.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);//抗锯齿
        }
    }

    /**
     * 设置文字勾绘线
     * @param tv
     */
    public static void setTextViewUncheckLine(TextView tv) {
        // Same paint result as setTextViewIsBold(tv, false).
        tv.getPaint().setFlags(Paint.LINEAR_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);//抗锯齿
    }



    /**
     * 设置文字颜色及加粗
     * @param color
     * @param start
     * @param end
     */
    public static SpannableString setTextColorAndBold(String text, int color, int start, int end, boolean isBold){
        SpannableString span = new SpannableString(text);
        try {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // When isBold is false, a NORMAL StyleSpan is attached, which adds no bold but does
            // not remove bold that comes from the TextView's own typeface.
            int defBold = Typeface.NORMAL;
            if (isBold) {
                defBold = Typeface.BOLD;
            }
            span.setSpan(new StyleSpan(defBold), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;
    }


    /**
     * 设置文字加粗
     * @param start
     * @param end
     */
    public static SpannableString setTextBold(String text, int start, int end, boolean isBold){
        SpannableString span = new SpannableString(text);
        try {

            int defBold = Typeface.NORMAL;
            if (isBold) {
                defBold = Typeface.BOLD;
            }
            span.setSpan(new StyleSpan(defBold), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;
    }

    /**
     * 设置文字加粗
     * @param start
     * @param end
     */
    public static SpannableString setTextBold(SpannableString text, int start, int end, boolean isBold){
        // Mutates and returns the passed instance rather than a copy; a null text makes setSpan
        // throw inside the try, so null comes back.
        SpannableString span = text;
        try {

            int defBold = Typeface.NORMAL;
            if (isBold) {
                defBold = Typeface.BOLD;
            }
            span.setSpan(new StyleSpan(defBold), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;
    }



    /**
     * 根据textview的长度自动调整textview文字的大小
     */
    public static void autoAdjustTextViewSize(TextView textView, int width, String strContent) {

        // 得到画笔
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textSize = paint.getTextSize();

        // Shrinks the paint size 1px at a time until the text fits. The floor check runs after
        // each decrement, so the size can end at 8, e.g. 10→9 (kept) →8 (break). The size is set
        // on the paint directly, not through setTextSize.
        while (paint.measureText(strContent) > width) {
            textSize--;
            paint.setTextSize(textSize);
            if(textSize < 9f){
                break;
            }
        }
        textView.setText(strContent);
    }

    /***
     * 延时获取焦点
     * @param view
     */
    public static void showSoftInputFromWindow(final View view) {

        // A view that isn't focusable ignores requestFocus, so both focusable flags are set first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The listener runs on every layout pass and removes itself only after showSoftInput
        // returns true; until then each later layout retries.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                InputMethodManager imm = (InputMethodManager) LibCore.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    boolean isOpen = imm.showSoftInput(view, 0);
                    if(isOpen){
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /***
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) LibCore.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() is true when some view is active in the input method; the view must be
        // attached for its window token to be non-null.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void copyToClipboard(Context context, String text) {

        if (TextUtils.isEmpty(text)) {
            // Toasts may be dropped inside ToastUtils.normal, so this message isn't guaranteed to
            // appear.
            ToastUtils.normal("复制内容是空的");
            return;
        }

        ClipboardManager cm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The clip label is empty; only the text matters to readers.
            cm.setPrimaryClip(ClipData.newPlainText("", text));
            ToastUtils.normal("复制成功");
        }

    }

    /**
     * Same as copyToClipboard, but the success toast shows the caller's msg.
     */
    public static void copyTextToClipboard(Context context, String text, String msg) {

        if (TextUtils.isEmpty(text)) {
            ToastUtils.normal("复制内容是空的");
            return;
        }

        ClipboardManager cm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("", text));
            ToastUtils.normal(msg);
        }

    }


    /**
     * Silent variant: empty text is ignored without a toast.
     */
    public static void copyToClipboardNoToast(Context context, String text) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardManager cm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("", text));
        }
    }


    /**
     * 获取剪切板内容
     *
     * @param context
     * @return
     */
    public static String readFromClipboard(Context context) {

        ClipboardManager cm = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = cm.getPrimaryClip();
            // Only the first item is read.
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                // A clip item can hold a URI or intent with no text; that case, like every other
                // failure, falls through to "".
                if (item.getText() != null) {
                    return item.getText().toString();
                }
            }
        }
        return "";
    }

    // 根据状态 判断软键盘是否已经下拉出来了，堵塞地方
    public static boolean isSoftShowing(Activity context) {
        // 获取当前屏幕的大小
        Window sWindow = context.getWindow();
        int screenHeight = sWindow.getDecorView().getHeight();

        // 获取View可见区域的bottom
        Rect rect = new Rect();
        sWindow.getDecorView().getWindowVisibleDisplayFrame(rect);

        // Decor height minus visible bottom minus navigation bar height gives the covered area.
        // E.g. 2400 − 1500 − 0 = 900, which is true if getIntDip(100f) yields 300.
        return screenHeight - rect.bottom - DipUtil.getSoftButtonsBarHeight(context) >= DipUtil.getIntDip(100f);
    }

    /**
     * 需要脱敏的字符串
     * @param source 原字符串
     * @param start 开始位数
     * @param end 结束位数
     * @param beturnstarcount 中间需要替换成的*号个数
     * */
    public static String getStrMark(String source, int start, int end, int beturnstarcount) {
        // Text is returned unchanged when null or empty, when start > end, or when length ≤
        // start+1.
        if (!TextUtils.isEmpty(source) && start <= end && source.length() > start+1) {//开始位数要小于结束位数,并且字符串长度必须大于开始位数
            StringBuilder betwewn = new StringBuilder();
            for (int i = 0; i < beturnstarcount; i++) {//根据需要替换的*号个数,生成*号字符串
                betwewn.append("*");
            }
            if (source.length() < end+1) {//如果字符串长度小于结束位数
                // End lies past the string, so only its last character is kept, e.g. "abcde",
                // start 1, end 6, 2 stars → "a**e".
                source = source.substring(0, start)
                        + betwewn
                        + source.substring(source.length() - 1);
            }else{
                // Characters start..end (inclusive) are replaced by the star run, whose length
                // need not match. E.g. "13812345678", 3, 6, 4 → "138" + "****" + "5678".
                source = source.substring(0, start)
                        + betwewn
                        + source.substring(end+1);
            }
        }
        return source;
    }


    /**
     * 根据文本长度自动调整某字体大小,以适应指定区域的大小
     * */
    public static void autoAdjustTextViewSize(String text, TextView tv, int dis) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextPaint textPaint = tv.getPaint();
        // 8sp converted to pixels; shrinking stops once the size is at or below this.
        final float compare_text_font_size = DipUtil.getFloatPxBySP(8);//最小字体
        while (true) {
            // Both tests are re-evaluated each pass. The size check keeps the loop finite when the
            // text can never fit, and the size may finish up to 1px under the floor.
            if (textPaint.measureText(text) > dis && tv.getPaint().getTextSize() > compare_text_font_size) {//必须在此处加入字体大小比较。否则即便大小小于8时，也会一直循环到textview的不可见时，循环还会继续
                // Setting the size in px updates the paint that measureText uses, so the next pass
                // sees the new size.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getPaint().getTextSize() - 1);//再次设置新的字体大小
            } else {
                break;
            }
        }
    }

    public static void autoAdjustTextViewSize(TextView tv, int dis) {
        // Fits the trimmed current text; leading and trailing spaces are not counted.
        autoAdjustTextViewSize(tv.getText().toString().trim(), tv, dis);

    }



    public static boolean checkcountname(String s) {
        //判断汉字的规则
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(s);
        // A single matching character anywhere is enough; an empty string returns false.
        if (m.find()) {//结果是个汉字
            return true;
        }
        return false;
    }

    //验证全民名字有没有非汉字
    public static boolean checkname(String name) {
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (ch < '\u4E00' || ch >= '\u9FA5') {

                return false;
            }
        }
        return true;
    }



    public static String SetPhoneStar(String phonenum){

        // Only 11-digit strings starting with 1 are masked; anything else is returned as given,
        // and phonenum must be non-null.
        if (!phonenum.matches("^1\\d{10}$"))
        {
            return phonenum;
        }
        // Masks indices 3–6, e.g. "13812345678" → "138****5678".
        return getStrMark(phonenum, 3, 6, 4);
    }
}
