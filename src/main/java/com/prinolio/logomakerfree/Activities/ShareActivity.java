/*
 * Shows a finished logo image and offers sharing it, rating the app and opening a store page, with
 * ads around these actions. onCreate loads a banner into the banner container, then getEx reads
 * which screen sent the user, and init decodes the image from that screen's static file and wires
 * the three buttons. The share button stores the bitmap in the media store and opens a chooser,
 * while the other two buttons open store links. Share and the developer-page button go through
 * inter, which first shows the shared interstitial from Splash when it has loaded.
 */
package com.prinolio.logomakerfree.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.prinolio.logomakerfree.R;
import com.prinolio.logomakerfree.Save.SaveWork;
import com.prinolio.logomakerfree.Splash;

import java.io.File;

public class ShareActivity extends AppCompatActivity {
    File file ;
    Button share ;
    Button rate ;
    Button more ;
    ImageView imageView ;
    /**
     * Set by getEx from the "s" extra; "e" and "s" are the only values init reacts to.
     */
    String source ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        AdView adView = new AdView(this, getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // getEx must run before init, since init branches on source.
        getEx();
        init();
    }

    void getEx(){
        // The starting intent must carry extras with a string under "s"; init calls equals on it,
        // so the value must be present.
        Bundle e = getIntent().getExtras();

        source = e.getString("s");
    }
    private void init() {
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rateus);
        more = findViewById(R.id.more);
        imageView = findViewById(R.id.img);

        Bitmap b = null ;

        // Any source other than "e" or "s" leaves b null, so the image view shows nothing and
        // share is handed null.
        if(source.equals("e")){
            b = BitmapFactory.decodeFile(EditingActivity.file.getAbsolutePath());
        }
        else if(source.equals("s")){
            b = BitmapFactory.decodeFile(SaveWork.f.getAbsolutePath());
        }

        imageView.setImageBitmap(b);

        // Copied into a variable that is never reassigned so the anonymous listener can capture
        // it.
        Bitmap finalB = b;
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Splash.interstitialAd.isAdLoaded()){
                    Splash.interstitialAd.show();
                }
                v.startAnimation(new AlphaAnimation(1f, 0.6f));
                shareimg(finalB);
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(new AlphaAnimation(1f, 0.6f));
                rateUs();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(new AlphaAnimation(1f, 0.6f));
                Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                if(Splash.interstitialAd.isAdLoaded()){
                    Splash.interstitialAd.show();
                }
                inter(i);
            }
        });
    }

    public void rateUs() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(goToMarket);
    }
    public void shareimg(Bitmap b) {
        Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
        // insertImage returns null when the image could not be stored
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, "title", null);
        // Each call adds a new entry to the media store, so sharing twice stores the image twice.
        Uri bmpUri = path != null ? Uri.parse(path) : null;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setType("image/*");
        if (bmpUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            Intent i = Intent.createChooser(intent, "Share");

            inter(i);
        } else {
            Toast.makeText(this, "! NOT ANY WALLPAPER SELECTED.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The interstitial is shown only when it has finished loading; the intent is started either
     * way.
     */
    void inter(Intent i){
        if(Splash.interstitialAd.isAdLoaded()){
            Splash.interstitialAd.show();
        }
        startActivity(i);
    }
}
