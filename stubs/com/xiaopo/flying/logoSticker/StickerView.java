// A small stand-in written for this project, replacing the unavailable
// com.xiaopo.flying.logoSticker library: shows stickers over its children.
package com.xiaopo.flying.logoSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);
        void onStickerClicked(@NonNull Sticker sticker);
        void onStickerDeleted(@NonNull Sticker sticker);
        void onStickerDragFinished(@NonNull Sticker sticker);
        void onStickerTouchedDown(@NonNull Sticker sticker);
        void onStickerZoomFinished(@NonNull Sticker sticker);
        void onStickerFlipped(@NonNull Sticker sticker);
        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    // Radius in px of the delete (top-left) and flip (top-right) controls.
    private static final float CONTROL_RADIUS = 30;

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<Sticker> unplaced = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker current;
    private boolean locked;

    private Sticker touched; // moved by the running gesture
    private float downX, downY, lastX, lastY, distance, midX, midY;
    private boolean dragged;
    private Sticker lastClicked;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, 1);
    }

    /** Every position centres the sticker. */
    public void addSticker(Sticker sticker, int position) {
        // The position argument is ignored in this stub, unlike the library, where it picks a top,
        // bottom, left, right or centre placement.
        stickers.add(sticker);
        if (getWidth() == 0) {
            unplaced.add(sticker);
        } else {
            place(sticker);
        }
        current = sticker;
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
    }

    /** Centres the sticker, its larger side half the view's smaller side. */
    private void place(Sticker sticker) {
        float w = getWidth(), h = getHeight();
        float scale = Math.min(w, h) / 2 / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight()));
        sticker.getMatrix().setTranslate((w - sticker.getWidth()) / 2, (h - sticker.getHeight()) / 2);
        sticker.getMatrix().postScale(scale, scale, w / 2, h / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            unplaced.forEach(this::place);
            unplaced.clear();
        }
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    /** Puts the sticker in the current one's place, with its matrix and flip. */
    public void replace(Sticker sticker) {
        if (current == null) return;
        sticker.getMatrix().set(current.getMatrix());
        sticker.flipped = current.flipped;
        stickers.set(stickers.indexOf(current), sticker);
        current = sticker;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void save(File file) {
        // Draws the view as it stands, so the border and controls of the current sticker go into
        // the file unless the view is locked; the library clears the selection first and also adds
        // the file to the system gallery.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        stickers.forEach(sticker -> sticker.drawOnView(canvas));
        if (locked || current == null) return;
        float[] p = current.corners();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        // Only delete and flip controls exist here, drawn as plain circles, while the library also
        // gives a zoom-and-rotate icon at the bottom-right corner.
        canvas.drawCircle(p[0], p[1], CONTROL_RADIUS, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[2], p[3], CONTROL_RADIUS, paint);
    }

    // i indexes corners(): 0 is the delete control, 2 the flip control.
    private boolean hitsControl(int i, float x, float y) {
        if (current == null) return false;
        float[] p = current.corners();
        return Math.hypot(p[i] - x, p[i + 1] - y) <= CONTROL_RADIUS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragged = false;
                touched = null;
                if (hitsControl(0, x, y)) {
                    Sticker deleted = current;
                    stickers.remove(deleted);
                    current = null;
                    if (listener != null) listener.onStickerDeleted(deleted);
                } else if (hitsControl(2, x, y)) {
                    current.flipped = !current.flipped;
                    if (listener != null) listener.onStickerFlipped(current);
                } else {
                    current = null;
                    for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                        if (stickers.get(i).contains(x, y)) current = touched = stickers.get(i);
                    }
                    if (touched != null && listener != null) listener.onStickerTouchedDown(touched);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragged = true; // a zoom is a move: the up after it ends no click
                distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched == null) break;
                if (event.getPointerCount() > 1) {
                    float d = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    // Two fingers only scale here, around the midpoint taken when the second
                    // finger went down; the library also rotates the sticker by the angle between
                    // the fingers.
                    if (distance > 0) touched.getMatrix().postScale(d / distance, d / distance, midX, midY);
                    distance = d;
                } else {
                    touched.getMatrix().postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    dragged |= Math.hypot(x - downX, y - downY) > touchSlop;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(left);
                lastY = event.getY(left);
                if (touched != null && listener != null) listener.onStickerZoomFinished(touched);
                break;
            case MotionEvent.ACTION_UP:
                if (touched == null || listener == null) break;
                if (dragged) {
                    listener.onStickerDragFinished(touched);
                } else {
                    listener.onStickerClicked(touched);
                    if (touched == lastClicked
                            && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        listener.onStickerDoubleTapped(touched);
                    }
                    lastClicked = touched;
                    lastClickTime = event.getEventTime();
                }
                break;
        }
        return true;
    }
}
