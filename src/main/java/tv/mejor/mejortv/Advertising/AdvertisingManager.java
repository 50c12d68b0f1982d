/*
 * Wraps the Google Mobile Ads SDK for one Activity. loadAdView creates the banner once and
 * requests ads into it, while showBanner and hideBanner only toggle its visibility.
 * loadInterstitial keeps at most one interstitial loaded or in flight, and tags every callback of
 * that load with one random eventId and the configured unit id. showInterstitial hands the loaded
 * ad over once and clears it, so the next loadInterstitial can fetch another. All state lives in
 * adView, interstitialAd and isInterstitialLoading.
 */
package tv.mejor.mejortv.Advertising;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.UUID;

import tv.mejor.mejortv.Configuration.ConfigurationApp;

/**
 * The banner in bannerContainer and one interstitial kept ready, whose events go to the
 * InterstitialInterface with a new eventId per load. Call on the main thread.
 */
public class AdvertisingManager {

    /** typeNetwork of every event here: the Google Mobile Ads SDK. */
    private static final int TYPE_NETWORK_GOOGLE = 1;

    private Activity activity;
    private LinearLayout bannerContainer;
    private Advertising.InterstitialInterface interstitialInterface;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private boolean isInterstitialLoading = false;

    public AdvertisingManager(Activity activity, LinearLayout bannerContainer, Advertising.InterstitialInterface interstitialInterface) {
        this.activity = activity;
        this.bannerContainer = bannerContainer;
        this.interstitialInterface = interstitialInterface;
    }

    /** Puts the banner into the container on the first call, then requests a banner ad. */
    public void loadAdView() {
        // Only the first call builds and attaches the view; later calls reuse it and only request
        // a new ad.
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ConfigurationApp.bannerAdUnitId);
            // Clearing the container first leaves the banner as its only child.
            bannerContainer.removeAllViews();
            bannerContainer.addView(adView);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showBanner() {
        // Before the first loadAdView there is no banner, so both toggles do nothing.
        if (adView != null)
            adView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        if (adView != null)
            adView.setVisibility(View.GONE);
    }

    /** Requests an interstitial unless one is loaded or loading. */
    public void loadInterstitial() {
        if (interstitialAd != null || isInterstitialLoading)
            return;
        // The flag is set before the request, so a second call during loading returns at the
        // guard; both load callbacks reset it.
        isInterstitialLoading = true;
        // One random id per load is captured by every callback below, so the loaded, opened,
        // clicked and closed events of one ad share it.
        String eventId = UUID.randomUUID().toString();
        String slotId = ConfigurationApp.interstitialAdUnitId;
        InterstitialAd.load(activity, slotId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                isInterstitialLoading = false;
                // The ad is kept until showInterstitial takes it, and loadInterstitial will not
                // load another in the meantime.
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialInterface.onAdOpened(TYPE_NETWORK_GOOGLE, eventId, slotId);
                    }

                    @Override
                    public void onAdClicked() {
                        interstitialInterface.onAdClicked(TYPE_NETWORK_GOOGLE, eventId, slotId);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialInterface.onAdClosed(TYPE_NETWORK_GOOGLE, eventId, slotId);
                    }
                });
                // The full-screen callbacks are attached before onAdLoaded is reported, so a
                // caller that shows the ad at once still gets its open and close events.
                interstitialInterface.onAdLoaded(TYPE_NETWORK_GOOGLE, eventId, slotId);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // After a failure both fields are clear, so the next loadInterstitial tries again.
                isInterstitialLoading = false;
                interstitialInterface.onAdFailedToLoad(TYPE_NETWORK_GOOGLE, eventId, slotId);
            }
        });
    }

    /** Shows the loaded interstitial once; false when none is loaded. */
    public boolean showInterstitial() {
        if (interstitialAd == null)
            return false;
        InterstitialAd ad = interstitialAd;
        // The field is cleared before show, so one ad is never shown twice and a new load may
        // start while it is on screen.
        interstitialAd = null;
        ad.show(activity);
        return true;
    }
}
