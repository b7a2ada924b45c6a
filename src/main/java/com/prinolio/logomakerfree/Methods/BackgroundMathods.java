/*
 * Fills the background picker: loadbgs shows the shared MainActivity.bg_list in a three-column
 * grid through BgAdapter, and setCcolor builds a row of colour swatches from the androidcolors
 * resource array. Both feed the same background ImageView passed in by the caller, the adapter
 * receiving it directly and each swatch writing to it on a tap.
 */
package com.prinolio.logomakerfree.Methods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolio.logomakerfree.MainActivity;
import com.prinolio.logomakerfree.R;
import com.prinolio.logomakerfree.RecyclerViewClass.BgAdapter;

public class BackgroundMathods{
    private Context context ;
    private Activity activity ;
    public static AlertDialog dialog ;

    public BackgroundMathods(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void loadbgs(String type , RecyclerView recyclerView , ImageView bg){
        BgAdapter bgAdapter =
                new BgAdapter(context , MainActivity.bg_list  , type , bg);
        recyclerView.setLayoutManager(new GridLayoutManager(context , 3));
        recyclerView.setAdapter(bgAdapter);
    }

    public void setCcolor(LinearLayout layout , ImageView bg) {
        int[] color = context.getResources().getIntArray(R.array.androidcolors);

        // Swatches are appended without clearing the layout, so each call adds another full set of
        // 100×100 squares.
        for (int i = 0; i < color.length; i++) {
            final ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            img.setBackgroundColor(color[i]);
            img.setPadding(0, 0, 10, 0);
            layout.addView(img);
            img.setDrawingCacheEnabled(true);

            // The cache is built when the swatch is created, and a tap turns it into a bitmap that
            // becomes the background image.
            img.buildDrawingCache();

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bm = Bitmap.createBitmap(img.getDrawingCache());
                    bg.setImageBitmap(bm);
                }
            });
        }

    }
}
