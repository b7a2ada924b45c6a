package com.prinolio.logomakerfree.RecyclerViewClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinolio.logomakerfree.Activities.EditingActivity;
import com.prinolio.logomakerfree.Adapter.GridViewItemsHolder;
import com.prinolio.logomakerfree.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Grid of the images of one asset folder. A tap opens the editor with that image as its "path".
 * LogoAdapter2 and BgAdapter show the same items and only change what a tap does.
 */
public class ImageAdapterWithRecyclerView extends RecyclerView.Adapter<ImageAdapterWithRecyclerView.ViewHolder> {
    Context context;
    List<GridViewItemsHolder> list;
    String folder;

    public ImageAdapterWithRecyclerView(Context context, List<GridViewItemsHolder> list, String folder) {
        this.context = context;
        this.list = list;
        this.folder = folder;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String path = folder + "/" + list.get(position).getImage();
        holder.image.setImageDrawable(load(path));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    void onItemClick(String path) {
        Intent intent = new Intent(context, EditingActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * A new drawable each time, so a tint put on a sticker does not show on the grid.
     */
    Drawable load(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
        }
    }
}
