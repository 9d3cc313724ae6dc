/*
 * Shows a list of bundled fonts, each previewed in its own typeface, and lets the user pick one as
 * the app font. The adapter reads the static name array and splits each "Family-Style" entry into
 * a family, shown as the name, and a style, shown as the description. Tapping a row saves the full
 * entry through MyPrefs, closes the screen and sets that font as the default typeface. Application
 * applies the same saved entry again on later launches.
 */
package com.lorrator.goldkeyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import utils.FontsOverride;
import utils.MyPrefs;

public class FontSettingsActivity extends AppCompatActivity {

    /**
     * Each entry must have the form Family-Style, with an asset at fonts/Family/Family-Style.ttf.
     * An entry with no hyphen would make split("-")[1] in getView throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] mFonts = {
            "Aldrich-Regular",
            "Arimo-Regular",
            "Arimo-Bold",
            "Arimo-Italic",
            "BadScript-Regular",
            "CaveatBrush-Regular",
            "ConcertOne-Regular",
            "Courgette-Regular",
            "GloriaHallelujah-Regular",
            "GreatVibes-Regular",
            "Merriweather-Regular",
            "Merriweather-Italic",
            "Merriweather-Bold",
            "Nosifer-Regular",
            "Pacifico-Regular",
            "Rye-Regular",
            "SourceCodePro-Regular",
            "SourceCodePro-Light",
            "SourceCodePro-Bold",
    };


    MyPrefs mPrefs;
    /**
     * Holds only the typeface of the most recently bound row, because every getView call
     * overwrites it.
     */
    Typeface mTypeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_settings);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // load ad

        AdView adView = findViewById(R.id.ad_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Row click handlers write the chosen font through this, so it is created before the
        // adapter is attached.
        mPrefs = new MyPrefs(this);

        ListView listFonts = findViewById(R.id.list_fonts);
        listFonts.setAdapter(new CustomGridLayout());
    }

    /**
     * Adapter for the font ListView. It has one row per mFonts entry, and each position indexes
     * straight into the array.
     */
    class CustomGridLayout extends BaseAdapter {

        @Override
        public int getCount() {
            return mFonts.length;
        }

        @Override
        public Object getItem(int position) {
            return mFonts[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell fonts apart; rows are identified only by
            // position.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A null convertView means there is no recycled row, so a new one is inflated and its
            // three TextViews are cached in a ViewHolder tag. Recycled rows reuse that tag and
            // skip the lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_font, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.textFontName = convertView.findViewById(R.id.text_font_name);
                viewHolder.textFontDesc = convertView.findViewById(R.id.text_font_desc);
                viewHolder.textFontDemonst = convertView.findViewById(R.id.text_font_demonst);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Example: "SourceCodePro-Light" gives the name "SourceCodePro" and the desc "Light".
            String name = mFonts[position].split("-")[0];
            String desc = mFonts[position].split("-")[1];

            viewHolder.textFontName.setText(name);
            viewHolder.textFontDesc.setText(desc);

            // The typeface is loaded from assets on every bind, recycled rows included. The family
            // doubles as the folder, as in fonts/Arimo/Arimo-Italic.ttf.
            mTypeface = Typeface.createFromAsset(getAssets(),
                    "fonts/" + name + "/" + mFonts[position] + ".ttf");
            viewHolder.textFontDemonst.setTypeface(mTypeface);

            // The listener is set again on each bind, so a recycled row selects the font at its
            // current position rather than the one it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPrefs.setFontName(mFonts[position]);
                    Toast.makeText(FontSettingsActivity.this, mFonts[position] + " has been selected", Toast.LENGTH_SHORT).show();
                    // finish() only schedules the close, so the default font on the next line is
                    // still set before the activity goes away.
                    finish();
                    FontsOverride.setDefaultFont(getApplicationContext(), "DEFAULT", "fonts/" + mFonts[position].split("-")[0] + "/" + mFonts[position] + ".ttf");

                }
            });

            return convertView;
        }
    }


    /**
     * Caches a row's name, style and preview views so that binding avoids repeated findViewById
     * calls.
     */
    static class ViewHolder {
        public TextView textFontName;
        public TextView textFontDesc;
        public TextView textFontDemonst;
    }
}
