/*
 * Settings hub where six rows open sub-screens or a privacy page and four switches mirror boolean
 * preferences held in MyPrefs. onCreate reads each stored value into its switch, and each toggle
 * then writes its new state straight back. onStart runs each time the screen becomes visible and
 * applies the saved font, if there is one, to the switch labels. So a font picked in
 * FontSettingsActivity appears here as soon as that screen finishes.
 */
package com.lorrator.goldkeyboard;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utils.MyPrefs;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mLayoutKeyboardTheme, mLayoutKeySound, mLayoutKeyboard,
            mLayoutFontFamily, mLayoutHelp, mLayoutPrivacy;
    Switch mSwitchSound, mSwitchVibration, mSwitchLearnNew, mSwitchSuggestions;
    MyPrefs mPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdView adView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mLayoutFontFamily = findViewById(R.id.layout_font_family);
        mLayoutPrivacy = findViewById(R.id.layout_privacy);
        mLayoutHelp = findViewById(R.id.layout_help);
        mLayoutKeyboardTheme = findViewById(R.id.layout_keyboard_themes);
        mLayoutKeySound = findViewById(R.id.layout_key_sound);
        mLayoutKeyboard = findViewById(R.id.locale_locale);


        mSwitchSound = findViewById(R.id.switch_key_sound);
        mSwitchVibration = findViewById(R.id.switch_key_vibration);
        mSwitchLearnNew = findViewById(R.id.switch_lear_new_words);
        mSwitchSuggestions = findViewById(R.id.switch_show_suggestions);

        mLayoutFontFamily.setOnClickListener(this);
        mLayoutHelp.setOnClickListener(this);
        mLayoutPrivacy.setOnClickListener(this);
        mLayoutKeyboardTheme.setOnClickListener(this);
        mLayoutKeySound.setOnClickListener(this);
        mLayoutKeyboard.setOnClickListener(this);


        mPrefs = new MyPrefs(this);
        // Checked states are set before any listener is attached. Otherwise setChecked would fire
        // onCheckedChanged and store the same value back.
        mSwitchSound.setChecked(mPrefs.isKeySoundEnable());
        mSwitchVibration.setChecked(mPrefs.isKeyVibrateEnable());
        mSwitchLearnNew.setChecked(mPrefs.isLearnNewWordEnable());
        mSwitchSuggestions.setChecked(mPrefs.isSuggestionsEnable());


        mSwitchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean overload is called with the new state, while the no-argument form
                // supplied the initial state during setup.
                mPrefs.isKeySoundEnable(isChecked);
            }
        });
        mSwitchVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isKeyVibrateEnable(isChecked);
            }
        });
        mSwitchLearnNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isLearnNewWordEnable(isChecked);
            }
        });
        mSwitchSuggestions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPrefs.isSuggestionsEnable(isChecked);

            }
        });

    }


    @Override
    protected void onStart() {
        super.onStart();
        // With no MyPrefs or no stored font, the switches keep their default typeface.
        if (mPrefs == null) {
            return;
        }
        if (mPrefs.getFontName() == null) {
            return;
        }
        // Uses the same path rule as FontSettingsActivity: "Merriweather-Bold" loads
        // fonts/Merriweather/Merriweather-Bold.ttf.
        Typeface mTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/" + mPrefs.getFontName().split("-")[0]
                        + "/" + mPrefs.getFontName() + ".ttf");
        mSwitchSound.setTypeface(mTypeface);
        mSwitchVibration.setTypeface(mTypeface);
        mSwitchLearnNew.setTypeface(mTypeface);
        mSwitchSuggestions.setTypeface(mTypeface);

    }

    @Override
    public void onClick(View v) {
        // Stays null for a view id with no case, so such a click starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_font_family:
                intent = new Intent(this, FontSettingsActivity.class);
                break;
            case R.id.layout_key_sound:
                intent = new Intent(this, SoundSettingsActivity.class);
                break;
            case R.id.layout_keyboard_themes:
                intent = new Intent(this, ThemeActivity.class);
                break;
            case R.id.layout_help:
                intent = new Intent(this, HelpActivity.class);
                break;
            case R.id.layout_privacy:
                // The privacy row leaves the app and opens a web page in whichever app handles
                // ACTION_VIEW for that address.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy.example/privacy-policy.html"));
                break;
            case R.id.locale_locale:
                intent  = new Intent(this, LocaleKeyboard.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            this.startActivity(intent);
        }
    }
}
