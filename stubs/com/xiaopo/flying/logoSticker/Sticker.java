// A small stand-in written for this project, replacing the unavailable
// com.xiaopo.flying.logoSticker library: the base of every sticker.
package com.xiaopo.flying.logoSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    // Mirrors the drawing around the sticker's centre; the matrix stays as it is.
    boolean flipped;

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own coordinates, 0..width x 0..height. */
    public abstract void draw(Canvas canvas);

    public abstract Sticker setDrawable(Drawable drawable);

    public abstract Drawable getDrawable();

    void drawOnView(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        draw(canvas);
        canvas.restore();
    }

    /** Whether the view point (x, y) falls inside the sticker. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] p = {x, y};
        matrix.invert(inverse);
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /** The view positions of the corners: top-left, top-right, bottom-right, bottom-left. */
    float[] corners() {
        float[] p = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(p);
        return p;
    }
}
