/*
 * Manages a per-language SQLite word list for word suggestions. A keyboard key chooses one of
 * several bundled database file names, and that asset is copied into the app's database directory
 * when it is missing or cannot be opened. getInstance must run first, because it sets the static
 * DB_PATH and DB_NAME that every path below is built from. Callers then open the copy with
 * openDatabase, or with createDatabase when the file is absent, before calling getSuggestions,
 * addWord, removeWord or incFreqency. All four use mDatabase and log failures instead of throwing
 * them.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import utils.MyPrefs;

public class DbHelper extends SQLiteOpenHelper {
    private static final String TAG = DbHelper.class.getName();
    private static final int VERSION = 1;
    private static final String DB_PR = "word_db_pr.db";
    private static final String DB_ES = "word_db_es.db";
    private static final String DB_FR = "word_db_fr.db";
    private static final String DB_UR = "word_db_ur.db";
    private static final String DB_IT = "word_db_it.db";
    private static final String DB_EN = "word_db_en.db";
    /**
     * Public and mutable; getKeyboard rewrites it on every getInstance call, and it starts on the
     * English file.
     */
    public static  String DB_NAME = "word_db_en.db";
    private static final String DB_HI = "word_db_hi.db";
    private static final String DB_JP = "word_db_jp.db";
    private static final String DB_AR = "word_db_ar.db";
    /**
     * Empty until getInstance sets it to the database directory followed by a slash.
     */
    private static String DB_PATH = "";

    /**
     * The single shared helper; it is created only on the first getInstance call.
     */
    static DbHelper mDbHelper;
    /**
     * A handle opened directly on the file by openDatabase, separate from the handle
     * SQLiteOpenHelper manages.
     */
    SQLiteDatabase mDatabase;
    Context mContext;
    /**
     * Holds the SQL of the latest query, overwritten by each method that runs one.
     */
    String mQuery;

    public DbHelper(Context context){
        // The name given to super joins DB_PATH and DB_NAME as they are at construction, so the
        // helper points at the same file openDatabase opens.
        super(context,DB_PATH+DB_NAME,null, VERSION);
        Log.d(TAG,"constructor");
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG,"onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG,"onUpgrade");
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle as well as the helper's own.
        if(mDatabase !=null)
            mDatabase.close();

        super.close();
    }

    public static DbHelper getInstance(Context context,String packageName) {
        // Only the parent directory is kept, so it does not matter that DB_NAME may still hold the
        // previous language here.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

        // Sets DB_NAME before a new helper is built from it.
        getKeyboard(context,packageName);
        // Later calls keep the first helper, whose super name stays fixed; openDatabase still
        // rebuilds its path from the current DB_NAME.
        if (mDbHelper == null) {
            mDbHelper = new DbHelper(context);
        }
        return mDbHelper;
    }

    public void openDatabase() {
        String dbPath = DB_PATH + DB_NAME;
        try {
            mDatabase = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            // Any failure to open, such as a missing file, copies the asset over, and initDatabase
            // then opens the copy itself.
            initDatabase();
        }
    }

    public void createDatabase() throws IOException {
        // When the file is absent, getWritableDatabase has the helper create it, and initDatabase
        // then writes the asset's bytes over it and opens it.
        if (!isDatabaseAvail())
        {   this.getWritableDatabase();
            initDatabase();
        }
    }

    public boolean isDatabaseAvail() {
        String myPath = DB_PATH + DB_NAME;
        try {
            File tempFile= new File(myPath);
            // Checks only that the file exists, not what it contains.
            return tempFile.exists();
        } catch (Exception e) {
            Log.d("SimpleIME",e.toString());
        }
        return false;
    }

    /**
     * True only when word_list has at least one row; a null cursor, an empty table or an exception
     * all give false.
     */
    private boolean isDataExists() {
        try {

            mQuery = "SELECT * FROM word_list ";
            Cursor uCursor = mDatabase.rawQuery(mQuery, null);
            if (uCursor == null)
                return false;
            if (uCursor.getCount() > 0)
                return true;
        } catch (Exception e) {
            Log.d(TAG,e.toString()+"***ConcurrentError");
        }
        return false;
    }

    private void initDatabase() {
        String dbPath = DB_PATH + DB_NAME;
        try {
            // The asset must carry exactly the name in DB_NAME.
            InputStream mInput = mContext.getAssets().open(DB_NAME);
            OutputStream mOutput = new FileOutputStream(dbPath);
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Copies in 1 KB chunks and stops when read returns 0 or -1.
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
            mOutput.close();
            mInput.close();

            // create index to speed up queries.

            openDatabase();
            // Without IF NOT EXISTS this throws when the index already exists, and the catch below
            // logs it.
            mQuery = "CREATE INDEX idx_word ON word_list (word, word_freq)";
            mDatabase.execSQL(mQuery);
            // Only the helper's own database is closed here; the copy opened above stays open for
            // the caller of openDatabase, who closes it.
            super.close();
        } catch (Exception ef) {
            Log.d(TAG,ef.toString());
        }
    }


    public String[] getSuggestions(String findString) {
        String word[] = null;
        try {
            // An empty findString throws here at charAt(-1), so the catch returns null.
            int currentChar = findString.charAt(findString.length() - 1) + 1;
            CharSequence c = findString.subSequence(0, findString.length() - 1);
            String fstrNext = c + Character.toString((char) currentChar);
            // Matches words that start with the lowercased input, ignoring case, and keeps the
            // three most frequent.
            mQuery = "SELECT * FROM word_list WHERE word like ?  COLLATE NOCASE ORDER BY word_freq DESC LIMIT 3";
            Log.d(TAG,mQuery);
            Cursor uCursor = mDatabase.rawQuery(mQuery,
                    new String[] { findString.toLowerCase() + "%" });
            if (uCursor != null && uCursor.getCount() > 0) {
                word = new String[uCursor.getCount()];

                int i = 0;
                if (uCursor.moveToFirst()) {
                    do {
                        // Rows arrive in descending frequency and are written from the end of the
                        // array. With frequencies 9, 5 and 2 they land in word[2], word[1] and
                        // word[0], so the most frequent word comes last; column 1 is read as the
                        // word.
                        word[word.length - i - 1] = uCursor.getString(1)
                                .toLowerCase();
                        i++;
                    } while (uCursor.moveToNext());
                }
            }
            if (uCursor != null)
                uCursor.close();
            // Null when nothing matched.
            return word;
        } catch (Exception e) {
            Log.d(TAG,e.toString()+"Query working");
            return null;
        }
    }

    public void addWord(String strWord) {
        try {
            // Blank or whitespace-only input is skipped; a null word throws and is logged.
            if (strWord.trim().length() < 1)
                return;

            String option[] = getSuggestions(strWord);
            // A word already among its own suggestions, case ignored, is not inserted again. A null
            // result, which means no match or an error, lets the insert go ahead.
            if (option != null && Arrays.asList(option).contains(strWord.toLowerCase())) {
                return;
            }


            ContentValues values = new ContentValues();
            values.put("word", strWord);
            // A new word starts at frequency 1.
            values.put("word_freq", 1);

            mDatabase.insertOrThrow("word_list", null, values);
            Log.d(TAG,"new word is inserted : " + strWord);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    public void removeWord(String strWord) {
        try {
            // Deletes every row whose word equals strWord.
            mDatabase.delete("word_list", " word = ?",
                    new String[] { strWord });
            Log.d(TAG," word is removed : " + strWord);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    public void incFreqency(String strWord) {
        mQuery = "SELECT word_freq from word_list where word = ?";
        Log.d(TAG, mQuery);
        // Starts at 1, so a word that is not found still reaches the update, which then changes no
        // rows.
        int freq = 1;

        try {
            Cursor uCursor = mDatabase.rawQuery(mQuery, new String[] { strWord });
            if (uCursor != null && uCursor.getCount() > 0) {
                if (uCursor.moveToFirst()) {
                    freq = uCursor.getInt(uCursor.getColumnIndex("word_freq"));
                }
            }
            if (uCursor != null)
                uCursor.close();

            // A stored frequency of 0 or less is never increased; a stored 4 becomes 5.
            if (freq < 1)
                return;

            ContentValues cVal = new ContentValues();
            cVal.put("word_freq", ++freq);

            long result = mDatabase.update("word_list", cVal, " word = ?",
                    new String[] { strWord });

            Log.d(TAG,"word is updated : " + result);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
    /**
     * Maps a keyboard key to its word database, so "urdu_qwerty" selects word_db_ur.db. A null key
     * falls back to the locale keyboard stored in MyPrefs, and any unmatched key selects English.
     */
    private static void getKeyboard(Context context,String pkg) {
        MyPrefs pref=new MyPrefs(context);

           if (pkg==null) {

                pkg = pref.getLocaleKeyboard();


        }
        if(pkg.equals("hindi_qwerty"))
            DbHelper.DB_NAME =  DbHelper.DB_HI;
        else if(pkg.equals("japanese_first_hiragana"))
            DbHelper.DB_NAME =  DbHelper.DB_JP;
        else if(pkg.equals("arabic_keys"))
            DbHelper.DB_NAME =  DbHelper.DB_AR;
        else if(pkg.equals("spanish_qwerty_first"))
            DbHelper.DB_NAME =  DbHelper.DB_ES;
        else if(pkg.equals("french_qwerty_first"))
            DbHelper.DB_NAME =  DbHelper.DB_FR;

        else if(pkg.equals("urdu_qwerty"))
            DbHelper.DB_NAME =  DbHelper.DB_UR;
        else if(pkg.equals("italian_qwerty"))
            DbHelper.DB_NAME =  DbHelper.DB_IT;
        else if(pkg.equals("portuguese_qwerty"))
            DbHelper.DB_NAME =  DbHelper.DB_PR;
        else
            DbHelper.DB_NAME =  DbHelper.DB_EN;

    }
}
