package com.prinolio.logomakerfree;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

/**
 * Launcher: creates and loads the interstitial that the other screens show, then opens
 * MainActivity.
 */
public class Splash extends AppCompatActivity {

    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbInterstitial));
        interstitialAd.loadAd();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
