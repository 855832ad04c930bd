/*
 * Fills a padded box sized to its text with a solid color and draws the text over it. init sets
 * the text size before measuring, because the bounds depend on it.
 */
package com.net.juyou.redirect.resolverB.interface4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;

/**
 * @Desc: label drawable, span drawable
 */
public class LabelDrawable extends ColorDrawable {

    Paint.Align textAlign = Paint.Align.CENTER;
    float textSize = 42f;
    int color = Color.DKGRAY;
    CharSequence text;
    TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    Rect bounds = new Rect();


    /**
     * Measures the label at once, so the span gets its size before the first draw.
     */
    public LabelDrawable(CharSequence text, int color) {
        this.color = color;
        this.text = text;
        init();
    }

    void init() {
        setColor(color);
        textPaint.setTextSize(textSize);
        calculateBounds();
        setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
       super.draw(canvas);
        final CharSequence text = this.text;
        final int textLen = this.text.length();
        final float x= bounds.centerX();
        final float y = bounds.centerY();
        canvas.drawText(text, 0, textLen, x, y  + getBaselineOffset(textPaint.getFontMetrics()), textPaint);
    }

    /**
     * 确定文本标签的大小
     */
    private void calculateBounds() {
        this.textPaint.getTextBounds(this.text.toString(), 0, this.text.length(), this.bounds);
        // Grows the box 8 px on each side and 4 px top and bottom, then shifts it 8 px right. A
        // 0–100 width becomes -8–108, then 0–116.
        bounds.inset(-8, -4);
        bounds.offset(8, 0);
    }

    /**
     * 计算文本居中的基线
     */
    private Float getBaselineOffset(Paint.FontMetrics fontMetrics) {
        // Half the font height minus the descent. With ascent -40 and descent 10 this gives 15,
        // which is added to centerY to centre the glyphs vertically.
        return ((fontMetrics.descent - fontMetrics.ascent) / 2) - fontMetrics.descent;
    }
}
