package com.prinolio.logomakerfree.RecyclerViewClass;

import android.content.Context;

import com.prinolio.logomakerfree.Adapter.GridViewItemsHolder;
import com.xiaopo.flying.logoSticker.DrawableSticker;
import com.xiaopo.flying.logoSticker.StickerView;

import java.util.List;

/**
 * The logo and shape picker of the editor: a tap puts that image on the canvas as a logo sticker.
 */
public class LogoAdapter2 extends ImageAdapterWithRecyclerView {
    StickerView stickerView;

    public LogoAdapter2(Context context, List<GridViewItemsHolder> list, String folder, StickerView stickerView) {
        super(context, list, folder);
        this.stickerView = stickerView;
    }

    @Override
    void onItemClick(String path) {
        stickerView.addSticker(new DrawableSticker(load(path)), 1);
    }
}
