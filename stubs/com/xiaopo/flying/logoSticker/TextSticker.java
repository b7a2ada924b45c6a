// A small stand-in written for this project, replacing the unavailable
// com.xiaopo.flying.logoSticker library: a sticker showing text.
package com.xiaopo.flying.logoSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    // The text is laid out at this size in px; the sticker's matrix scales it on the view.
    private static final float TEXT_SIZE = 64;

    // Callers may change this paint directly (e.g. its shadow); drawing goes through it.
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int color = Color.BLACK;
    private int alpha = 255;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private StaticLayout layout;

    public TextSticker(Context context) {
        textPaint.setTextSize(TEXT_SIZE);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    /** 0..255, kept apart from the colour so a later colour keeps it. */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /** Lays the text out again; the sticker takes the size of the text. */
    public void resizeText() {
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment).build();
    }

    @Override
    public int getWidth() {
        return layout == null ? 0 : layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout == null ? 0 : layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout != null) {
            textPaint.setColor(color);
            textPaint.setAlpha(alpha);
            layout.draw(canvas);
        }
    }

    @Override
    public Sticker setDrawable(Drawable drawable) {
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }
}
