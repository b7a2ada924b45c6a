package com.prinolio.logomakerfree.RecyclerViewClass;

import android.content.Context;
import android.widget.ImageView;

import com.prinolio.logomakerfree.Adapter.GridViewItemsHolder;

import java.util.List;

/**
 * The background picker of the editor: a tap sets that image as the background.
 */
public class BgAdapter extends ImageAdapterWithRecyclerView {
    ImageView bg;

    public BgAdapter(Context context, List<GridViewItemsHolder> list, String folder, ImageView bg) {
        super(context, list, folder);
        this.bg = bg;
    }

    @Override
    void onItemClick(String path) {
        bg.setImageDrawable(load(path));
    }
}
