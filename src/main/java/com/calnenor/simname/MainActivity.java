/*
 * Main screen that asks for phone-state access, starts IronSource interstitial ads and shows one
 * telephony info row in lnContainer. onCreate restores the tap counter, requests the permission,
 * sets up ads, wires the views and then adds the row. The counter must be loaded before
 * initComponents, which reads it to set the panel's visibility. A tap on btnLoadShow only starts a
 * load, and the ad listener shows the ad once it is ready. Granting the permission rebuilds the
 * row, because the first row is built before the user answers the dialog.
 */
package com.calnenor.simname;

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
import com.calnenor.simname.views.app11.VSimOperatorName;

public class MainActivity extends Activity {

    /**
     * Tap counter for tvLoadShow. After the first tap it stays in 1..6, and it is saved only at 3
     * or 6, so a relaunch reads back 0, 3 or 6.
     */
    private int countBack = 0;
    /**
     * App key passed to IronSource.init for the interstitial ad unit.
     */
    private String appKey = "YOUR_IRONSOURCE_APP_KEY";

    private LinearLayout lnContainer, lnMakeMoney;
    private Button btnLoadShow;
    private TextView tvLoadShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        loadCache();
        initPermission();
        initIRS();
        initComponents();
        processViews();
    }

    /**
     * Requests READ_PHONE_STATE only when it is not yet held. The request is asynchronous, so
     * processViews still runs straight after, possibly without the permission. Request code 9999
     * must match the check in onRequestPermissionsResult.
     */
    private void initPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 9999);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebuilds the row once the user grants the permission, so it shows the value at once.
        if (requestCode == 9999 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Clears the row built before the grant, so the new row replaces it instead of
            // stacking below it.
            lnContainer.removeAllViews();
            processViews();
        }
    }

    private void initIRS() {
        // Every listener callback except onInterstitialAdReady is empty, so failed loads and
        // failed shows pass silently.
        IntegrationHelper.validateIntegration(this);
        IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                // Runs after a loadInterstitial call from btnLoadShow, so each load that succeeds
                // is shown at once with no further tap.
                IronSource.showInterstitial();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdOpened() {
            }

            @Override
            public void onInterstitialAdClosed() {
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdClicked() {
            }
        });
    }

    private void initComponents() {
        btnLoadShow = findViewById(R.id.btnLoadShow);
        btnLoadShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IronSource.loadInterstitial();
            }
        });

        lnContainer = findViewById(R.id.lnContainer);
        lnMakeMoney = findViewById(R.id.lnMakeMoney);
        tvLoadShow = findViewById(R.id.tvLoadShow);
        tvLoadShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap counter cycles 1..6: the panel is shown at 3 and hidden at 6, and the state is persisted
                countBack++;
                // Wraps 7 back to 1. From a fresh state, taps run 1, 2, 3 (panel shown and saved),
                // then 4, 5, 6 (panel hidden and saved), then 1 again.
                if (countBack > 6) countBack = 1;

                if (countBack == 3) {
                    lnMakeMoney.setVisibility(View.VISIBLE);
                    saveCache();
                } else if (countBack == 6) {
                    lnMakeMoney.setVisibility(View.GONE);
                    saveCache();
                }
            }
        });

        // Reapplies the state saved by the last run: 3 shows the panel and 6 hides it. 0, the
        // value before any save, leaves the visibility set in the layout.
        if (countBack == 3) {
            lnMakeMoney.setVisibility(View.VISIBLE);
        } else if (countBack == 6) {
            lnMakeMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a new VSimOperatorName on each call, so lnContainer must be emptied first if a row is
     * already there. The row checks the permission at the moment it is built.
     */
    private void processViews() {
        VSimOperatorName vSimOperatorName = new VSimOperatorName(this);
        lnContainer.addView(vSimOperatorName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stores countBack under ON_SHOW in a private preferences file named after this class. apply
     * writes to disk in the background, so the call returns before the write is done.
     */
    private void saveCache() {
        SharedPreferences.Editor editor = getSharedPreferences(MainActivity.class.getSimpleName(), MODE_PRIVATE).edit();
        editor.putInt("ON_SHOW", countBack);
        editor.apply();
    }

    private void loadCache() {
        // Defaults to 0 when nothing has been saved, for example on the first launch.
        countBack = getSharedPreferences(MainActivity.class.getSimpleName(), MODE_PRIVATE).getInt("ON_SHOW", 0);
    }
}
