/*
 * Shows the logos from MainActivity.list in a three-column grid through
 * ImageAdapterWithRecyclerView in "logos" mode, with a Facebook banner ad placed in
 * banner_container.
 */
package com.prinolio.logomakerfree.Activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.prinolio.logomakerfree.MainActivity;
import com.prinolio.logomakerfree.R;
import com.prinolio.logomakerfree.RecyclerViewClass.ImageAdapterWithRecyclerView;

public class LogoCollection extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageAdapterWithRecyclerView adapterWithRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_logo_collection);

        //FB Ad
        AdView adView = new AdView(this, getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
// Add the ad view to your activity layout
        bannerContainer.addView(adView);
        // The ad view is added to the container before loading, so the banner appears in place
        // once it arrives.
        adView.loadAd();


        recyclerView = findViewById(R.id.recyclerView);
        adapterWithRecyclerView = new ImageAdapterWithRecyclerView(this, MainActivity.list, "logos");

        // Three items per row; for example, ten logos fill four rows, the last holding one.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapterWithRecyclerView);
    }
}
