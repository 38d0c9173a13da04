// Stand-in for the ironSource ad SDK, which is an ad service and is not rebuilt here: no network
// and no real ads. A load reports the ad ready at once; a show is logged and reported as opened
// and shown.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    private static final String TAG = "IronSource";
    private static InterstitialListener interstitialListener;

    public enum AD_UNIT {
        INTERSTITIAL
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.d(TAG, "init " + appKey);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null)
            interstitialListener.onInterstitialAdReady();
    }

    public static void showInterstitial() {
        Log.d(TAG, "showInterstitial");
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
        }
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity.getClass().getName());
    }
}
