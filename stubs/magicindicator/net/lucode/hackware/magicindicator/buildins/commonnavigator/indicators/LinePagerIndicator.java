// Stand-in for MagicIndicator's LinePagerIndicator (not served here): draws a line of lineHeight
// across the bottom of the view, above its bottom padding, centred and lineWidth long in
// MODE_EXACTLY, otherwise as wide as the view, with rounded ends of roundRadius.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * Only the first colour is used, unlike MagicIndicator, which blends the colours tab by tab as
     * the pager scrolls.
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line never follows the selected tab, unlike MagicIndicator, which moves and resizes
        // it with the pager.
        float width = mMode == MODE_EXACTLY ? mLineWidth : getWidth();
        float left = (getWidth() - width) / 2f;
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRoundRect(left, bottom - mLineHeight, left + width, bottom, mRoundRadius, mRoundRadius, mPaint);
    }
}
