/*
 * Shows the device-ID row on one screen and drives an interstitial ad through the IronSource SDK.
 * onCreate restores a saved tap counter, asks for READ_PHONE_STATE, sets up the ad listener, binds
 * views and adds a VDeviceID row to lnContainer. The permission callback rebuilds that row once
 * access is granted. Tapping tvLoadShow steps a counter that shows or hides lnMakeMoney and saves
 * it to shared preferences. The load button only requests an ad, and the listener shows it as soon
 * as it is ready.
 */
package com.calnenor.deviceid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.calnenor.deviceid.views.app11.VDeviceID;

public class MainActivity extends Activity {

    private Button btnLoadShow;
    private LinearLayout lnContainer;
    private LinearLayout lnMakeMoney;
    /**
     * Tap counter for tvLoadShow, which cycles through 1..6 once tapped; loadCache restores it, so
     * it starts at 0 on a first run or at the last saved value, 3 or 6.
     */
    private int countBack = 0;
    private TextView tvLoadShow;

    private String appKey = "YOUR_IRONSOURCE_APP_KEY";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        // loadCache must run before initComponents, because initComponents reads the restored
        // countBack to set the starting visibility of lnMakeMoney.
        loadCache();
        // The request is asynchronous, so processViews below reads phone data with whatever grant
        // exists right now; onRequestPermissionsResult rebuilds the row after a grant.
        initPermission();
        initIRS();
        // initComponents binds lnContainer, which processViews needs, so it has to run first.
        initComponents();
        processViews();
    }

    private void initPermission() {

        // Requests only when access is not yet granted; 9999 is the request code that
        // onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 9999);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebuilds the row once the user grants the permission, so it shows the value at once.
        if (requestCode == 9999 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Clears the container first so it ends up holding a single fresh VDeviceID instead of
            // the stale row plus a new one.
            lnContainer.removeAllViews();
            processViews();
        }
    }

    private void initIRS() {
        IntegrationHelper.validateIntegration(this);
        // Initializes only the interstitial ad unit; the listener set below receives that unit's
        // events.
        IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad is ready to be shown after load function was called
             */
            @Override
            public void onInterstitialAdReady() {
                // Shows the ad the moment it finishes loading, so one press of btnLoadShow both
                // loads and shows; load failures and the other events are ignored.
                IronSource.showInterstitial();
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

            }

            /**
             * Invoked when the Interstitial Ad Unit is opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }

            /*
             * Invoked when the ad is closed and the user is about to return to the application.
             */
            @Override
            public void onInterstitialAdClosed() {


            }

            /**
             * Invoked when the ad was opened and shown successfully.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            /**
             * Invoked when the ad was failed to show.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            /*
             * Invoked when end user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {

            }
        });

    }

    private void initComponents() {
        btnLoadShow = findViewById(R.id.btnLoadShow);
        btnLoadShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts a load; the ad is displayed later, in onInterstitialAdReady.
                IronSource.loadInterstitial();
            }
        });
        lnContainer = findViewById(R.id.lnContainer);

        lnMakeMoney = findViewById(R.id.lnMakeMoney);
        tvLoadShow = findViewById(R.id.tvLoadShow);
        tvLoadShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through 1..6. Starting from 0, taps give 1, 2, then 3 (shows lnMakeMoney
                // and saves 3), then 4, 5, then 6 (hides it and saves 6); the seventh tap wraps to
                // 1. Other values are not saved, so a restart resumes from the last 3 or 6.
                countBack++;
                if (countBack > 6)
                    countBack = 1;

                if (countBack == 3) {
                    lnMakeMoney.setVisibility(View.VISIBLE);
                    saveCache();
                } else if (countBack == 6) {
                    lnMakeMoney.setVisibility(View.GONE);
                    saveCache();
                }
            }
        });

        // Reapplies the saved state at startup: a restored 3 shows lnMakeMoney, 6 hides it, and 0
        // leaves the layout's own visibility.
        if (countBack == 3)
            lnMakeMoney.setVisibility(View.VISIBLE);
        else if (countBack == 6)
            lnMakeMoney.setVisibility(View.GONE);
    }

    private void processViews() {
        // VDeviceID casts its context to MainActivity, so it must be built with this activity.
        VDeviceID vDeviceID = new VDeviceID(MainActivity.this);
        lnContainer.addView(vDeviceID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the ad SDK; onPause below does the same.
        IronSource.onResume(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(MainActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private void saveCache() {
        // The preferences file is named after this class, and loadCache reads the same file and
        // ON_SHOW key; apply writes asynchronously.
        SharedPreferences.Editor editor = getSharedPreferences(MainActivity.class.getSimpleName(), MODE_PRIVATE).edit();
        editor.putInt("ON_SHOW", countBack);
        editor.apply();
    }


    private void loadCache() {
        // Defaults to 0 when nothing has been saved yet, so a first run starts the tap cycle from
        // the beginning.
        countBack = getSharedPreferences(MainActivity.class.getSimpleName(), MODE_PRIVATE).getInt("ON_SHOW", 0);

    }
}
