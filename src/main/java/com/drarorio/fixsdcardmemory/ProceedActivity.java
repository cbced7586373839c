/*
 * Shows the device's build details and two buttons. Tapping either button first shows a loaded
 * interstitial ad, if there is one. The chosen action runs only after that ad closes, or right
 * away when no ad is loaded. Before acting, it checks storage read and write permissions, requests
 * them if missing, and resumes the same action from the permission callback. One button opens the
 * system storage settings; the other opens the document picker and passes the picked URI to
 * StorageManagerActivity as the string extra "froot". The idswitcher field carries the tapped
 * view's ID across the ad and permission callbacks, so onClick must set it before either callback
 * runs.
 */
package com.drarorio.fixsdcardmemory;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ProceedActivity extends AppCompatActivity implements View.OnClickListener {

    Button repairsd, managesd;
    Context context;
    TextView deviceInfo;
    public static final int REQUEST_PERMISSIONS_CODE = 404;
    public static final int REQUEST_FILE_PICK = 103;
    /**
     * Holds the ID of the last tapped button; it stays 0 until the first click, and performClick
     * treats 0 as no action.
     */
    int idswitcher = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proceed);

        context = getApplicationContext();

        repairsd = findViewById(R.id.sdcarcrepair);
        managesd = findViewById(R.id.sdcardmanage);
        deviceInfo = findViewById(R.id.infotxt);
        deviceInfo.setText("BRAND: " + Build.BRAND +
                "\nMODEL: " + Build.MODEL +
                "\nVERSION: " + Build.VERSION.RELEASE +
                "\nAPI LEVEL: " + Build.VERSION.SDK_INT +
                "\nDEVICE ID: " + Build.ID);
        repairsd.setOnClickListener(this);
        managesd.setOnClickListener(this);

        // Google ADS initialisation

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // interstitial ads methods to show ad

        mInterstitialAd = new InterstitialAd(context);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.intersitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Each time the ad closes, the listener reloads it for the next tap and then runs the
        // action that was held back when the ad was shown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                actionSwitcher(idswitcher);
            }
        });
    }

    /**
     * Back always starts MainActivity fresh and finishes this activity, rather than popping the
     * back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void actionSwitcher(int idswitcher) {

        int write_permission = ContextCompat.checkSelfPermission(context, permission.WRITE_EXTERNAL_STORAGE);
        int read_permission = ContextCompat.checkSelfPermission(context, permission.READ_EXTERNAL_STORAGE);

        //check permisions for READ_EXTERNAL and WRITE_EXTERANAL_STORAGE
        if ((write_permission + read_permission) != PackageManager.PERMISSION_GRANTED) {
            // The outcome arrives in onRequestPermissionsResult, which resumes with the stored
            // idswitcher.
            ActivityCompat.requestPermissions(this, new String[]{permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_CODE);
        } else {
            performClick(idswitcher);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // The same sum rule applies: both results must be 0 to proceed; otherwise the user
            // only sees a toast and must tap again.
            if (grantResults.length > 0 && (grantResults[0] + grantResults[1]) == PackageManager.PERMISSION_GRANTED) {
                performClick(idswitcher);
            } else {
                Toast.makeText(context, "Those permissions are require to use this app", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps a button's view ID to its action; any other ID, including the initial 0, does nothing.
     */
    private void performClick(int id) {
        switch (id) {
            case R.id.sdcarcrepair:
                scCardOptions();
                break;

            case R.id.sdcardmanage:
                performSearch();
                break;

            default:
                break;
        }
    }

    private void scCardOptions() {
        try {
            // Any failure to start the settings screen, such as no matching activity, is shown as
            // a toast instead of ending the app.
            startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // The ID is stored before the ad is shown, because the action runs later from onAdClosed.
        idswitcher = v.getId();
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // no ad loaded, proceed directly

            actionSwitcher(idswitcher);
        }
    }

    private void performSearch() {
        Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        fileIntent.setType("*/*");
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(fileIntent, REQUEST_FILE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, and this screen stays open.
        if (requestCode == REQUEST_FILE_PICK && resultCode == Activity.RESULT_OK) {
            Uri froot = data.getData();
            Log.e("frootdata", froot.toString());
            Intent intent = new Intent(context, StorageManagerActivity.class);
            // The URI travels as a string, and StorageManagerActivity turns it back into a Uri
            // with Uri.parse. This activity then finishes, and the viewer's back button starts it
            // again.
            intent.putExtra("froot", froot.toString());
            startActivity(intent);
            finish();
        }
    }


}
