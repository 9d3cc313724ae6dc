/*
 * Entry screen that walks the user through turning on this app's input method and links to
 * settings, sharing and store pages. onCreate goes fullscreen, loads a banner ad and asks for
 * permission to write external storage. It then has DbHelper create nine per-language word
 * databases in turn, changing the static DB_NAME before each createDatabase call. Two flags always
 * hold opposite values derived from checkMyKeyboard. Step 1 (the system input method settings)
 * works until this package's input method is enabled; after that only step 2 (the input method
 * picker plus an interstitial ad) works. onActivityResult recomputes the flags when the user
 * returns from settings.
 */
package com.lorrator.goldkeyboard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import data.DbHelper;

import java.io.IOException;
import java.util.List;

import utils.Ad;

public class MainActivity extends Activity {
    /**
     * Request code for the input method settings screen. onActivityResult matches it to refresh
     * the step flags.
     */
    static final int REQ_SELECT = 0;
    LinearLayout mLayoutSelect, mLayoutEnable, mLayoutTheme, mLayoutShare,
            mLayoutRateUS,mLayoutMoreApps;
    InputMethodManager mInputMethodManager;
    String mPackageLocal;
    ImageView ratUS,shareit;
    /**
     * Exactly one of these is true once onCreate runs: select while the keyboard is not enabled,
     * enable once it is.
     */
    boolean mSelectLayout, mEnableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
               WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        // load the banner ad
        AdView adView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // request external file writing permission from user

        ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 101);

        /*
       add Target Languages Databases
        */



        DbHelper dbHelper = DbHelper.getInstance(this, null);
        // createDatabase reads the static DB_NAME, so each assignment must come before its
        // createDatabase call, and close releases the helper before the next name is used. All
        // nine share one try, so an IOException from any of them skips the remaining databases.
        try {
            DbHelper.DB_NAME="word_db_en.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_hi.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_jp.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_ar.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_es.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_fr.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_ur.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_it.db";
            dbHelper.createDatabase();
            dbHelper.close();

            DbHelper.DB_NAME="word_db_pr.db";
            dbHelper.createDatabase();
            dbHelper.close();


        } catch (IOException e) {
            e.printStackTrace();
        }


        mLayoutSelect = findViewById(R.id.layout_select);
        mLayoutEnable = findViewById(R.id.layout_enable);
        mLayoutTheme = findViewById(R.id.layout_theme);
        mLayoutShare = findViewById(R.id.shareIt);
        mLayoutRateUS = findViewById(R.id.rateUs);
        mLayoutMoreApps = findViewById(R.id.moreApp);

        // sets layout state
        if (!checkMyKeyboard()) {
            // The keyboard is not enabled yet, so only step 1 responds.
            mSelectLayout = true;
            mEnableLayout = false;

        } else {
            // The keyboard is already enabled, so step 1 is locked and step 2 opens the picker.
            mEnableLayout = true;
            mSelectLayout = false;
        }

        mLayoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen is started for a result so that onActivityResult can check
                // again whether this keyboard was enabled.
                if (mSelectLayout) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                    startActivityForResult(intent, REQ_SELECT);
                } else {
                    Toast.makeText(MainActivity.this ,
                            "Enable Gold keyboard from Step 2", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLayoutEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnableLayout) {
                    showInputMethodPicker();
                    Ad.showInterstitial(MainActivity.this);

                } else {
                    Toast.makeText(MainActivity.this,
                            "First select Gold keyboard from Step 1", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mLayoutTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent a = new Intent(MainActivity.this,SettingsActivity.class);
                startActivity(a);
            }
        });
        mLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The share text embeds getPackageName(), so the store link always names this
                // app's package id.
                String shareBody = "Download soft keyboard from the below link : \n http://play.google.com/store/apps/details?id="+getPackageName() ;
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
            }
        });
        mLayoutRateUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme needs an installed store app. Without one, startActivity
                // throws ActivityNotFoundException, which is caught here and shown as a toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });
        mLayoutMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Tries the store app first and, if no app handles the market: scheme, falls back
               // to the web search address.
               try {
                   Uri uri = Uri.parse("market://developer?q=example%20developer");
                   Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                   startActivity(goToMarket);
               }
               catch (ActivityNotFoundException e1){
                   Intent goToMarket =   new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=example%20developer"));
                   startActivity(goToMarket);
               }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the settings request refreshes the flags. resultCode is not read, because
        // checkMyKeyboard queries the current enabled list directly.
        if (requestCode == REQ_SELECT) {
            if (!checkMyKeyboard()) {
                mSelectLayout = true;
                mEnableLayout = false;

            } else {
                mEnableLayout = true;
                mSelectLayout = false;
            }
        }
    }

    /**
     * Returns true as soon as any enabled input method belongs to this app's package; if the list
     * is empty or has no match, it returns false. It also stores the package name and the manager
     * in fields as a side effect.
     */
    public boolean checkMyKeyboard() {
        mPackageLocal = getPackageName();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = mInputMethodManager.getEnabledInputMethodList();
        for (InputMethodInfo InputMethodProperty : mInputMethodProperties) {
            if (InputMethodProperty.getPackageName().equals(mPackageLocal))
                return true;
        }
        return false;
    }

    private void showInputMethodPicker() {
        // The manager is fetched again from the application context, so the picker does not depend
        // on checkMyKeyboard having run. The null check skips the picker if the service is
        // unavailable.
        mInputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.showInputMethodPicker();
        }
    }

}
