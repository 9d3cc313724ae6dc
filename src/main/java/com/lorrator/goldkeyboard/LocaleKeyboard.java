/*
 * Lets the user choose the keyboard language from nine labelled views. onCreate gives every view
 * the same click handler and creates MyPrefs. onClick maps the tapped view's id to a layout key,
 * stores the key with setLocaleKeyboard, shows a confirmation and closes the screen. The action
 * bar's up arrow is routed to back navigation.
 */
package com.lorrator.goldkeyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utils.MyPrefs;

public class LocaleKeyboard extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = LocaleKeyboard.class.getCanonicalName();
    MyPrefs myPrefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locale_keyboard);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Log.d(TAG, "Locale selection");
        AdView adView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        TextView arabicKeyboard = findViewById(R.id.locale_arabic);
        TextView englishKeyboard = findViewById(R.id.locale_english);
        TextView frenchKeyboard = findViewById(R.id.locale_french);
        TextView hindiKeyboard = findViewById(R.id.locale_hindi);
        TextView italianKeyboard = findViewById(R.id.locale_italian);
        TextView japaneseKeyboard = findViewById(R.id.locale_japanese);
        TextView portugueseKeyboard = findViewById(R.id.locale_portuguese);
        TextView spanishKeyboard = findViewById(R.id.locale_spanish);
        TextView urduKeyboard = findViewById(R.id.locale_urdu);

        // All nine views share this activity as their listener, and onClick tells them apart by
        // view id.
        englishKeyboard.setOnClickListener(this);
        urduKeyboard.setOnClickListener(this);
        hindiKeyboard.setOnClickListener(this);
        arabicKeyboard.setOnClickListener(this);
        japaneseKeyboard.setOnClickListener(this);
        portugueseKeyboard.setOnClickListener(this);
        spanishKeyboard.setOnClickListener(this);
        frenchKeyboard.setOnClickListener(this);
        italianKeyboard.setOnClickListener(this);

        // It is assigned after the listeners are set but is still ready in time, because clicks
        // are dispatched only after onCreate returns.
        myPrefs = new MyPrefs(this);
    }

    @Override
    public void onClick(View view) {
        int id  = view.getId();
        // Each case stores a fixed string key for a keyboard layout. For example, tapping the
        // French row stores "french_qwerty_first".
        switch (id){
            case R.id.locale_arabic:
                myPrefs.setLocaleKeyboard("arabic_keys");
                break;
            case R.id.locale_english:
                myPrefs.setLocaleKeyboard("english_first");
                break;
            case R.id.locale_french:
                myPrefs.setLocaleKeyboard("french_qwerty_first");
                break;
            case R.id.locale_hindi:
                myPrefs.setLocaleKeyboard("hindi_qwerty");
                break;
            case R.id.locale_italian:
                myPrefs.setLocaleKeyboard("italian_qwerty");
                break;
            case R.id.locale_japanese:
                myPrefs.setLocaleKeyboard("japanese_first_hiragana");
                break;
            case R.id.locale_portuguese:
                myPrefs.setLocaleKeyboard("portuguese_qwerty");
                break;
            case R.id.locale_spanish:
                myPrefs.setLocaleKeyboard("spanish_qwerty_first");
                break;
            case R.id.locale_urdu:
                myPrefs.setLocaleKeyboard("urdu_qwerty");
                break;
        }
        // The toast and finish run after the switch on every click, whichever case matched.
        Toast.makeText(this, "Keyboard language has been updated", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action bar up arrow behaves like the back button, and other items fall through
            // to the default handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
