/*
 * Owns the SQLite database. On first creation it builds the ecode and category tables, fills ecode
 * from a bundled CSV asset and then assigns each ecode row a category by id range. Reads go
 * through three paths: getECode returns one fully mapped ECode for the detail screen, while
 * getECodesListCursor and getSearchResultCursor return raw cursors for ECodeCursorAdapter. Any
 * change in DATABASE_VERSION drops both tables and re-imports everything, because onUpgrade has no
 * migration step.
 */
package com.galnovik.ecodes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galnovik.ecodes.data.ECodesContract.CategoryEntry;
import com.galnovik.ecodes.data.ECodesContract.ECodeEntry;
import com.galnovik.ecodes.utils.CsvToEcode;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ECodesDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "ECodesDbHelper";
    /**
     * Changing this triggers onUpgrade, which rebuilds the database from the asset.
     */
    private static final int DATABASE_VERSION = 102;
    private static final String DATABASE_NAME = "ecodes.db";
    /**
     * Asset name opened through the context during onCreate.
     */
    private static final String CSV_NAME = "ecodes_import.csv";
    /**
     * An inner join, so an ecode whose category_id matches no category row produces no result. The
     * ecode table has no desc column, so c.desc can be read by its plain name.
     */
    private static final String GET_QUERY =
            " SELECT e.*, c.desc " +
                    "FROM   " + ECodeEntry.TABLE_NAME + " e " +
                    "INNER JOIN " + CategoryEntry.TABLE_NAME + " c " +
                    " ON     e." + ECodeEntry.COLUMN_CATEGORY_KEY + "=c." + CategoryEntry._ID +
                    " WHERE  e." + ECodeEntry._ID + "=?";
    /**
     * Includes _id, which CursorAdapter requires, and exactly the columns that ECodeCursorAdapter
     * reads.
     */
    public static final String LIST_QUERY =
            " SELECT " + ECodeEntry._ID + ", " + ECodeEntry.COLUMN_CODE + ", " +
                    ECodeEntry.COLUMN_STATUS + ", " + ECodeEntry.COLUMN_INGREDIENTS + ", " +
                    ECodeEntry.COLUMN_MAIN_INGREDIENT + ", " + ECodeEntry.COLUMN_IS_TOXIC + ", " +
                    ECodeEntry.COLUMN_CONTAINS_ALCOHOL +
                    " FROM " + ECodeEntry.TABLE_NAME;
    /**
     * The bound parameter gets its % wrapping in getSearchResultCursor.
     */
    public static final String LIST_QUERY_LIKE = LIST_QUERY +
            " WHERE " + ECodeEntry.COLUMN_CODE + " LIKE ? ";

    /**
     * Needed only to open the CSV asset in onCreate.
     */
    private Context mContext;


    public ECodesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Loads the ECode with the given _ID, or returns null when the join yields no row. Out-of-range
     * status and approval ids fall back through Status.of and Approval.of.
     */
    public ECode getECode(String id) {
        ECode result = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(GET_QUERY, new String[]{id});
        // _ID is the primary key, so at most one row matches and only the first is read.
        if (cursor != null && cursor.moveToFirst()) {
            result = new ECode();
            result.id = cursor.getInt(cursor.getColumnIndexOrThrow(ECodeEntry._ID));
            result.code = cursor.getString(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_CODE));
            result.ingredients = cursor.getString(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_INGREDIENTS));
            result.status = Status.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_STATUS)));
            result.statusDesc = cursor.getString(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_STATUS_DESC));
            result.euApprouved =
                    Approval.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_EU_APPROUVED)));
            result.usApprouved =
                    Approval.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_US_APPROUVED)));
            result.mainIngredient = Ingredient.of(
                    cursor.getString(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_MAIN_INGREDIENT)));
            result.containsAlcohol = Value.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_CONTAINS_ALCOHOL)));
            result.isToxic = Value.of(cursor.getInt(cursor.getColumnIndexOrThrow(ECodeEntry.COLUMN_IS_TOXIC)));
            result.category = cursor.getString(cursor.getColumnIndexOrThrow(CategoryEntry.COLUMN_DESC));
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getECodesListCursor() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(LIST_QUERY, null);
    }

    public Cursor getSearchResultCursor(CharSequence keyword) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The keyword is not escaped, so % or _ typed by the user act as LIKE wildcards; for
        // example "10" becomes "%10%" and matches any code containing 10.
        return db.rawQuery(LIST_QUERY_LIKE, new String[]{"%" + keyword.toString() + "%"});
    }

    /**
     * Order matters: both tables are created, the CSV rows are inserted with a placeholder
     * category, then each category is inserted and its range update overwrites that placeholder.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CategoryEntry.TABLE_NAME + " (" +
                CategoryEntry._ID + " INTEGER PRIMARY KEY," +
                CategoryEntry.COLUMN_CODE + " TEXT UNIQUE NOT NULL, " +
                CategoryEntry.COLUMN_DESC + " TEXT NOT NULL," +
                " UNIQUE (" + CategoryEntry.COLUMN_CODE + ") ON CONFLICT IGNORE " +
                ");");
        // ON CONFLICT REPLACE on code applies to the plain insert below, so when the CSV repeats a
        // code the later row replaces the earlier one.
        db.execSQL("CREATE TABLE " + ECodeEntry.TABLE_NAME + " (" +
                ECodeEntry._ID + " INTEGER PRIMARY KEY," +
                ECodeEntry.COLUMN_CODE + " TEXT UNIQUE NOT NULL, " +
                ECodeEntry.COLUMN_CATEGORY_KEY + " INTEGER NOT NULL," +
                ECodeEntry.COLUMN_INGREDIENTS + " TEXT, " +
                ECodeEntry.COLUMN_STATUS + " INTEGER NOT NULL," +
                ECodeEntry.COLUMN_STATUS_DESC + " TEXT, " +
                ECodeEntry.COLUMN_EU_APPROUVED + " INTEGER NOT NULL, " +
                ECodeEntry.COLUMN_US_APPROUVED + " INTEGER NOT NULL, " +
                ECodeEntry.COLUMN_MAIN_INGREDIENT + " TEXT, " +
                ECodeEntry.COLUMN_CONTAINS_ALCOHOL + " INTEGER NOT NULL, " +
                ECodeEntry.COLUMN_IS_TOXIC + " INTEGER NOT NULL, " +
                " FOREIGN KEY (" + ECodeEntry.COLUMN_CATEGORY_KEY + ") REFERENCES " +
                CategoryEntry.TABLE_NAME + " (" + CategoryEntry._ID + "), " +
                " UNIQUE (" + ECodeEntry.COLUMN_CODE + ") ON CONFLICT REPLACE" +
                ");");

        // An IOException is logged and creation still completes, leaving whatever rows were
        // inserted before it; the import then runs again only after a version change.
        InputStream inputStream = null;
        try {
            inputStream = mContext.getAssets().open(CSV_NAME);
            List<ECode> eCodes = CsvToEcode.importCsv(new InputStreamReader(inputStream));
            for (ECode inEcode : eCodes) {
                ContentValues values = new ContentValues();
                values.put(ECodeEntry._ID, inEcode.id);
                // Category 0 satisfies NOT NULL until the range update below; rows whose id falls
                // in no range keep it, and then getECode returns null for them.
                values.put(ECodeEntry.COLUMN_CATEGORY_KEY, 0);
                values.put(ECodeEntry.COLUMN_CODE, inEcode.code);
                values.put(ECodeEntry.COLUMN_INGREDIENTS, inEcode.ingredients);
                values.put(ECodeEntry.COLUMN_STATUS, inEcode.status.id);
                values.put(ECodeEntry.COLUMN_STATUS_DESC, inEcode.statusDesc);
                values.put(ECodeEntry.COLUMN_EU_APPROUVED, inEcode.euApprouved.id);
                values.put(ECodeEntry.COLUMN_US_APPROUVED, inEcode.usApprouved.id);
                // The enum name is stored so that Ingredient.of can map it back by valueOf.
                values.put(ECodeEntry.COLUMN_MAIN_INGREDIENT,
                        inEcode.mainIngredient == null ? null : inEcode.mainIngredient.name());
                values.put(ECodeEntry.COLUMN_CONTAINS_ALCOHOL, inEcode.containsAlcohol.id);
                values.put(ECodeEntry.COLUMN_IS_TOXIC, inEcode.isToxic.id);
                db.insert(ECodeEntry.TABLE_NAME, null, values);
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        List<Category> categories = Category.listCategories();
        for (Category category : categories) {
            ContentValues values = new ContentValues();
            values.put(CategoryEntry._ID, category.id);
            values.put(CategoryEntry.COLUMN_CODE, category.code);
            values.put(CategoryEntry.COLUMN_DESC, category.desc);
            db.insert(CategoryEntry.TABLE_NAME, null, values);

            // For example, Preservatives sets category_id to 200 for ids from 20000 to 29999;
            // category values are numbers, so concatenating them into the SQL adds no quoting
            // issues.
            db.execSQL(" UPDATE " + ECodeEntry.TABLE_NAME +
                    " SET    " + ECodeEntry.COLUMN_CATEGORY_KEY + " = " + category.id +
                    " WHERE  " + ECodeEntry._ID +
                    " BETWEEN " + category.minCode + " AND " + category.maxCode);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and rebuilt from the asset, so no data is carried over from the
        // old version.
        db.execSQL("DROP TABLE IF EXISTS " + ECodeEntry.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CategoryEntry.TABLE_NAME);
        onCreate(db);
    }
}
