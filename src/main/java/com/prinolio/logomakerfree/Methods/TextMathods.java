/*
 * Creates and restyles text stickers on a StickerView. textAdd places a new black, centred
 * sticker; the other public methods wire buttons, asset-font previews, colour swatches and seek
 * bars whose handlers change only the currently selected sticker when it is a TextSticker. Each
 * handler sets one property, calls resizeText or not as the property needs, then invalidates the
 * view to redraw. The shadow size from the seek bar is kept in a field so setShadow can reapply it
 * with the fixed shadow colour.
 */
package com.prinolio.logomakerfree.Methods;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinolio.logomakerfree.R;
import com.xiaopo.flying.logoSticker.StickerView;
import com.xiaopo.flying.logoSticker.TextSticker;

import java.io.IOException;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextMathods {
    private Context context ;
    private StickerView stickerView ;
    /**
     * color is the shadow colour used by setShadow and stays black in this class; shadowRadius
     * holds the last shadow seek bar value, starting at 0.
     */
    private int color = Color.BLACK,shadowRadius=0;

    public TextMathods(Context context, StickerView stickerView) {
        this.context = context;
        this.stickerView = stickerView;
    }

    public void textAdd(String text){
        TextSticker sticker = new TextSticker(context);
        sticker.setText(text);
        sticker.setTextColor(Color.BLACK);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        // resizeText runs after the text and style are set and before the sticker is added, as
        // every later change here does before a redraw.
        sticker.resizeText();

        stickerView.addSticker(sticker);
    }
    /**
     * Normal and opposite alignment follow text direction, so for left-to-right text they place
     * lines at the left and right edges.
     */
    public void textaligment(Button alignleft , Button aligncenter , Button alignright){
        alignleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerView.getCurrentSticker() instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                    textSticker.resizeText();
                    stickerView.invalidate();
                }
            }
        });
        aligncenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(stickerView.getCurrentSticker() instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    textSticker.resizeText();
                    stickerView.invalidate();
                }
            }
        });
        alignright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(stickerView.getCurrentSticker() instanceof TextSticker){
                    TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                    textSticker.resizeText();
                    stickerView.invalidate();
                }
            }
        });
    }
    /**
     * Replaces the selected text sticker's text; without a selected TextSticker the call does
     * nothing.
     */
    public void textedit(String text){

        if(stickerView.getCurrentSticker() instanceof TextSticker){

            TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
            sticker.setText(text);
            sticker.resizeText();
            stickerView.invalidate();
        }
    }
    public void setfont(LinearLayout layout) throws IOException {
        // One preview is built per file in the fonts asset folder, and its typeface is created
        // here once and reused by that preview's click handler.
        String fonts_assets[] = listFiles("fonts");
        for (int i = 0; i < fonts_assets.length; i++) {

            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts_assets[i]);
            final TextView textView = new TextView(context);
            // Each preview shows the word "Text" in its own typeface inside a fixed 100×100 box.
            textView.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            textView.setText("Text");
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(typeface);
            textView.setTextSize(20);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            layout.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected image sticker, or no selection at all, gets the toast instead.
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                        textSticker.setTypeface(typeface);
                        textSticker.resizeText();
                        stickerView.invalidate();
                    }
                    else{
                        Toast.makeText(context, "Cant Apply font on Drawable", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Names come back relative to path, so callers prefix the folder again, as setfont does with
     * "fonts/".
     */
    private String[] listFiles(String path) throws IOException {
        AssetManager assetMgr = context.getResources().getAssets();
        return assetMgr.list(path);
    }

    /**
     * Mode "s" makes the seek bar set shadow size from 0 to 25 and mode "o" sets opacity from 0 to
     * 255; any other mode leaves the seek bar untouched.
     */
    public void OS(String mode, DiscreteSeekBar seekBar) {
        if(mode.equals("s")) {
            seekBar.setMax(25);
            seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int i, boolean b) {
                    // Stored before setShadow runs, since setShadow reads the field rather than a
                    // parameter.
                    shadowRadius = i;
                    setShadow();
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                }
            });
        }
        else if(mode.equals("o")){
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
    }
    private void setOpacity(int progress) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
            // progress is used directly as alpha, so 255 is fully opaque and 0 invisible.
            textSticker.setAlpha(progress);
            textSticker.resizeText();
            stickerView.invalidate();
        }
    }

    private void setShadow() {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            TextPaint textPaint = ((TextSticker) stickerView.getCurrentSticker()).textPaint;
            // The one value serves as blur radius and as both x and y offsets; for example 10
            // blurs by 10 and shifts the shadow 10 right and 10 down, while radius 0 removes the
            // shadow layer.
            textPaint.setShadowLayer(shadowRadius, shadowRadius, shadowRadius,color);
            stickerView.invalidate();
        }
    }
    public void setCcolor(LinearLayout layout) {
        // This local array hides the color field, so swatches use resource colours while the
        // shadow keeps its own black.
        int[] color = context.getResources().getIntArray(R.array.androidcolors);
        for (int i = 0; i < color.length; i++) {
            final ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            img.setBackgroundColor(color[i]);
            // Swatches are appended without clearing the layout, so a second call adds a second
            // set.
            img.setPadding(0, 0, 10, 0);
            layout.addView(img);

            // k copies the loop index so each listener reads its own colour from the array.
            final  int k =i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if(stickerView.getCurrentSticker() instanceof TextSticker){
                        TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                        textSticker.setTextColor(color[k]);
                        textSticker.resizeText();
                        stickerView.invalidate();
                    }
                    else{
                        Toast.makeText(context, "No item Selected", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
