/*
 * Lists the built-in theme drawables in a vertical RecyclerView through ThemeAdapter, and lets the
 * user pick an image document as a custom keyboard background. THEMES and THEME_NAMES are parallel
 * arrays handed together to the adapter, so index i of one must describe the same theme as index i
 * of the other. The picture button starts the system document picker with REQ_PICTURE.
 * onActivityResult accepts only that request code, keeps a persistable read grant on the returned
 * URI, and stores the URI string and the custom flag in MyPrefs.
 */
package com.lorrator.goldkeyboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import utils.MyPrefs;

/**
 * Shows the built-in theme previews, in the order ThemeAdapter's switch expects, and a button that
 * picks a picture from the device as a custom theme.
 */
public class ThemeActivity extends AppCompatActivity {
    /**
     * Request code that ties the picker launch in onCreate to the check in onActivityResult;
     * results carrying any other code are ignored there.
     */
    static final int REQ_PICTURE = 1;

    /**
     * Entry 5 is ic_011 in both this array and THEME_NAMES, so the two arrays stay aligned
     * position by position; an edit to one must be mirrored in the other.
     */
    static final int[] THEMES = {R.drawable.ic_01, R.drawable.ic_02, R.drawable.ic_03, R.drawable.ic_04,
            R.drawable.ic_05, R.drawable.ic_011, R.drawable.ic_07, R.drawable.ic_08, R.drawable.ic_09};
    static final String[] THEME_NAMES = {"ic_01", "ic_02", "ic_03", "ic_04", "ic_05", "ic_011", "ic_07",
            "ic_08", "ic_09"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        RecyclerView list = findViewById(R.id.list_themes);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ThemeAdapter(this, THEMES, THEME_NAMES));

        findViewById(R.id.btn_custom_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_OPEN_DOCUMENT returns a document URI that can be passed to
                // takePersistableUriPermission below, and CATEGORY_OPENABLE restricts the picker
                // to items that can be opened as streams.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQ_PICTURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold. A cancelled pick, or a result without a data URI, leaves
        // the saved theme unchanged and shows no toast.
        if (requestCode == REQ_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Keeps the read grant so the keyboard can load the picture after a restart.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Both values are written: the theme string now holds a picture URI, and the custom
            // flag tells the keyboard to load it as a picture rather than as a built-in theme
            // name.
            MyPrefs prefs = new MyPrefs(this);
            prefs.setTheme(uri.toString());
            prefs.isCustomTheme(true);
            Toast.makeText(this, "Theme has been updated successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
