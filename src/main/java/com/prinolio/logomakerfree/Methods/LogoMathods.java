/*
 * Edits image stickers on a StickerView: loadlogos fills a three-column grid through LogoAdapter2,
 * addlogosticker places a drawable as a sticker, and the seek bar and swatch builders change the
 * currently selected sticker. Each edit first checks that the current sticker is a
 * DrawableSticker, applies an alpha value or a ColorMatrix filter to its drawable, then
 * invalidates the view so it redraws. Colour and hue both set the drawable's single colour filter,
 * so applying one replaces the other, and a hue of zero clears whatever filter is set.
 */
package com.prinolio.logomakerfree.Methods;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolio.logomakerfree.Adapter.GridViewItemsHolder;
import com.prinolio.logomakerfree.R;
import com.prinolio.logomakerfree.RecyclerViewClass.LogoAdapter2;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.StickerView;

import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class LogoMathods {
    private Context context ;
    private StickerView stickerView ;

    public LogoMathods(Context context , StickerView stickerView) {
        this.context = context;
        this.stickerView = stickerView;
    }

    /**
     * The caller supplies the list, and the adapter receives the sticker view so chosen items can
     * be placed on it.
     */
    public void loadlogos(String type , RecyclerView recyclerView , List<GridViewItemsHolder> logo_list){
        LogoAdapter2 logoAdapter =
                new LogoAdapter2(context ,logo_list , type , stickerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context , 3));
        recyclerView.setAdapter(logoAdapter);
    }

    public void addlogosticker(Drawable drawable){
        stickerView.addSticker(new DrawableSticker(drawable), 1);
    }

    /**
     * The range 0–255 matches the alpha range, so the seek bar's top value makes the selected logo
     * fully opaque and 0 makes it invisible.
     */
    public void OS(DiscreteSeekBar seekBar) {
        seekBar.setMin(0);
        seekBar.setMax(255);
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                setOpacity(i);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });
    }
    /**
     * Does nothing when no sticker is selected or the selected one is not a DrawableSticker.
     */
    private void setOpacity(int progress) {
        if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
            ((DrawableSticker) stickerView.getCurrentSticker()).setAlpha(progress);
            stickerView.invalidate();
        }
    }
    public void setColor(LinearLayout layout){
        int[] color = context.getResources().getIntArray(R.array.androidcolors);

        // Clearing first lets the method be called again without stacking a second row of
        // swatches.
        layout.removeAllViews();
        for (int i = 0; i < color.length; i++) {
            final ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            img.setBackgroundColor(color[i]);
            img.setPadding(0, 0, 5, 0);
            layout.addView(img);

            // k is a final copy of the loop index so each listener reads its own swatch colour.
            final int k =i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                        // Integer division reduces each masked channel to about its byte value,
                        // which the matrix puts in the offset column; for example a red byte of
                        // 0x80 gives 8388608 / 65535 = 128.
                        float R = (color[k] & 0xff0000) / 65535;
                        //The same shift with green and blue and you have all three colors.
                        float G = (color[k] & 0x00ff00) / 255;
                        float B = (color[k] & 0x0000ff) / 1;
                        float[] mat = new float[]{
                                0, 0, 0, 0, R,
                                0, 0, 0, 0, G,
                                0, 0, 0, 0, B,
                                0, 0, 0, 1, 0,
                        };

// Create a ColorMatrix with the float array
                        ColorMatrix colorMatrix = new ColorMatrix(mat);


// Create a ColorMatrixColorFilter that paints every pixel in the chosen colour, keeping its alpha.
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                        Drawable image = stickerView.getCurrentSticker().getDrawable();
                        image.setColorFilter(filter);

                        // The filtered drawable is passed back through setDrawable and replace
                        // before the redraw.
                        stickerView.replace(stickerView.getCurrentSticker().setDrawable(image));
                        stickerView.invalidate();

                    } else {
                        Toast.makeText(context, "No item Selected", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    }
    /**
     * The range 0–360 is read as degrees, which adjustHue turns into radians.
     */
    public void Hue(DiscreteSeekBar seekBar) {

        seekBar.setMin(0);
        seekBar.setMax(360);


        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                adjustHue(i);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });
    }
    private void adjustHue(float value) {
        ColorMatrix cm = new ColorMatrix();

        // The value is clamped to ±360 and then scaled by π/180. For example, 180 becomes π and
        // 360 becomes 2π, a full turn.
        value = cleanValue(value, 360) / 180 * (float) Math.PI;
        // At zero the selected logo's earlier filter is cleared, so its hue is reset.
        if (value == 0) {
            if (stickerView.getCurrentSticker() instanceof DrawableSticker) {
                stickerView.getCurrentSticker().getDrawable().clearColorFilter();
                stickerView.invalidate();
            }
            return;
        }
        // Non-image stickers and an empty selection are also ignored for non-zero values.
        if (!(stickerView.getCurrentSticker() instanceof DrawableSticker)) {
            return;
        }
        float cosVal = (float) Math.cos(value);
        float sinVal = (float) Math.sin(value);
        // With these luminance weights each matrix row sums to 1 for any angle, so greys keep
        // their value; at 2π, cos is 1 and sin is near 0, so the matrix is close to identity and
        // colours look unchanged.
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        float[] mat = new float[]
                {
                        lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                        lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                        0, 0, 0, 1, 0,
                        0, 0, 0, 0, 1
                };

// Create a ColorMatrix with the float array
        ColorMatrix colorMatrix = new ColorMatrix(mat);


// Create a ColorMatrixColorFilter that rotates the hue of the image.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        Drawable image = stickerView.getCurrentSticker().getDrawable();
        image.setColorFilter(filter);

        stickerView.replace(stickerView.getCurrentSticker().setDrawable(image));
        stickerView.invalidate();

    }
    /**
     * Clamps p_val into [-p_limit, p_limit]; for example 400 with limit 360 becomes 360, and -500
     * becomes -360.
     */
    private static float cleanValue(float p_val, float p_limit) {
        return Math.min(p_limit, Math.max(-p_limit, p_val));
    }

}
