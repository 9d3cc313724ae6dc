/*
 * Each call creates a new InterstitialAd, sets its unit id and a listener, then starts loading.
 * The ad is shown only from onAdLoaded, so nothing appears if loading fails, and repeated calls
 * each issue their own request.
 */
package utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests a full-screen interstitial ad and shows it as soon as it has loaded.
 */
public class Ad {
    private static final String INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";

    public static void showInterstitial(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
