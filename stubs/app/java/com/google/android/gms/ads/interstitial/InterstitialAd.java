// Stand-in for the Google Mobile Ads SDK's InterstitialAd (play-services-ads is not served here).
// It calls no ad network: load succeeds on the next main-looper turn; show opens a full-screen
// "Ad" (a tap on it is a click) with a Close button.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // adUnitId and adRequest are ignored here and onAdFailedToLoad is never called, unlike the
        // SDK, which requests an ad for that unit and can fail.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setOnClickListener(v -> callback.onAdClicked());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
        dialog.show();
        callback.onAdShowedFullScreenContent();
    }
}
