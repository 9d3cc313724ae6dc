package data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @After
    public void forgetTheInstance() {
        DbHelper.mDbHelper = null;
        DbHelper.DB_NAME = "word_db_en.db";
    }

    /**
     * At most the three most frequent words that start with the input, case ignored, the most
     * frequent last; a known word is not stored twice, in any case, a new one is; a removed word is no
     * longer suggested; a dictionary not yet copied is copied and answers at once.
     */
    @Test
    public void suggestsByPrefixAndFrequencyAddsOnceAndRemoves() throws Exception {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication(), "french_qwerty_first");
        db.createDatabase();
        db.close();
        db.openDatabase();
        assertArrayEquals(new String[]{"manger", "ma", "mais"}, db.getSuggestions("Ma"));
        db.addWord("mais");
        db.addWord("Marseille");
        db.addWord("marseille");
        assertEquals(1, DatabaseUtils.queryNumEntries(db.mDatabase, "word_list", "word = 'mais'"));
        assertArrayEquals(new String[]{"marseille"}, db.getSuggestions("MARS"));
        db.removeWord("mais");
        assertArrayEquals(new String[]{"maison", "manger", "ma"}, db.getSuggestions("ma"));
        db.close();
        DbHelper.getInstance(RuntimeEnvironment.getApplication(), "italian_qwerty").openDatabase();
        assertArrayEquals(new String[]{"contro", "conoscere", "con"}, db.getSuggestions("con"));
        db.close();
    }
}
