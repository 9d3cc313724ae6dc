/*
 * Lets the user pick a key sound from a list of tappable labels shown under a banner ad. A tap
 * stores that label's mp3 file name through MyPrefs, shows a toast and closes the screen. The
 * banner is loaded once in onCreate; the later lifecycle callbacks only pause, resume or destroy
 * it.
 */
package com.lorrator.goldkeyboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utils.MyPrefs;

/**
 * The activity is its own click listener, so one onClick serves all seven labels and tells them
 * apart by view id.
 */
public class SoundSettingsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mTextSamsung,mTextAndroid,mTextIphone,mTextWood,mTextWater,mTextHard,mTextTypeWritter;
    AdView adView;
    MyPrefs mPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_settings);
        adView = findViewById(R.id.ad_banner);

        // A default request with no extra targeting; this is the only place the banner is loaded.
        AdRequest.Builder builder = new AdRequest.Builder();

        adView.loadAd(builder.build());

        // The up arrow needs the activity's theme to supply an action bar, because
        // getSupportActionBar returns null without one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // mPrefs is created before any listener is attached, so onClick always finds it set.
        mPrefs=new MyPrefs(SoundSettingsActivity.this);
        mTextSamsung=findViewById(R.id.text_samsung);
        mTextAndroid=findViewById(R.id.text_android);
        mTextIphone=findViewById(R.id.text_iphone);
        mTextWood=findViewById(R.id.text_wood);
        mTextWater=findViewById(R.id.text_water);
        mTextHard=findViewById(R.id.text_hard);
        mTextTypeWritter=findViewById(R.id.text_typewriter);


        mTextSamsung.setOnClickListener(this);
        mTextAndroid.setOnClickListener(this);
        mTextIphone.setOnClickListener(this);
        mTextWood.setOnClickListener(this);
        mTextWater.setOnClickListener(this);
        mTextHard.setOnClickListener(this);
        mTextTypeWritter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case stores one mp3 file name. A view id outside these cases leaves the stored
        // sound as it was, yet the toast below still shows and the screen still closes.
        switch(view.getId()){
            case R.id.text_android:
                mPrefs.setKeySound("android.mp3");
                break;

            case R.id.text_hard:
                mPrefs.setKeySound("hard.mp3");

                break;
            case R.id.text_iphone:
                mPrefs.setKeySound("iphone.mp3");

                break;
            case R.id.text_samsung:
                mPrefs.setKeySound("samsung.mp3");

                break;
            case R.id.text_typewriter:
                mPrefs.setKeySound("typewriter.mp3");

                break;
            case R.id.text_water:
                mPrefs.setKeySound("water.mp3");

                break;
            case R.id.text_wood:
                mPrefs.setKeySound("wood.mp3");

                break;
        }

        // Runs after every click, whichever case matched, so the screen closes right after the
        // choice.
        Toast.makeText(SoundSettingsActivity.this,"Key sound has been updated",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover a layout without R.id.ad_banner, where findViewById returns null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The banner is destroyed before the default back handling finishes the activity, and
        // onDestroy then reaches its own destroy call as well.
        if (adView != null) {
            adView.destroy();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // A configuration change resumes the banner before the default handling runs.
        if (adView != null) {
            adView.resume();
        }
        super.onConfigurationChanged(configuration);
    }
}
