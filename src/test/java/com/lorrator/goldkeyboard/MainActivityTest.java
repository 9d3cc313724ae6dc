package com.lorrator.goldkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** J3: a first start copies the nine word databases, each answering a prefix query. */
    @Test
    public void firstStartCopiesTheNineWordDatabases() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[][] wordOf = {{"en", "hello"}, {"hi", "घर"}, {"jp", "さくら"}, {"ar", "كتاب"}, {"es", "casa"},
                {"fr", "maison"}, {"ur", "کتاب"}, {"it", "ciao"}, {"pr", "obrigado"}};
        for (String[] lang : wordOf) {
            File file = main.getDatabasePath("word_db_" + lang[0] + ".db");
            assertTrue(file.getPath(), file.exists());
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = db.rawQuery("SELECT word FROM word_list WHERE word LIKE ? ORDER BY word_freq DESC",
                    new String[]{lang[1] + "%"});
            assertTrue(lang[0], cursor.moveToFirst());
            assertEquals(lang[1], cursor.getString(0));
            cursor.close();
            db.close();
        }
    }
}
