/*
 * SQLite store for two tables, DATA_TABLE and IMAGE_LIST_TABLE. saveData and updateData parse a
 * JSON array, flatten its titles, descriptions and items through collectText into the shared
 * searchText field, and store that text beside the raw JSON and a version. loadJson reads the JSON
 * back by id, and queryFileByKey returns file rows by key. The overridden database getters hand
 * back the database given to onCreate once it has run, since SQLiteOpenHelper's own getters refuse
 * to be called again while they are still opening the database.
 */
package app.anatomy.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public static AppDatabaseHelper instance;
    // set in onCreate so the getters hand back the database being created
    public boolean ready = false;
    /**
     * Holds the database passed to onCreate, which the getters return from then on.
     */
    public SQLiteDatabase database = null;
    public String idColumn = "id";
    public String jsonColumn = "json_data";
    public String stringColumn = "string_data";
    public String versionColumn = "version";
    public String fileKeyColumn = "file_key";
    public String fileCaptionColumn = "file_caption_key";
    public String fileVersionColumn = "file_version";
    public String fileUrlColumn = "file_url";
    public String fileNameColumn = "file_name";
    /**
     * Shared scratch buffer that collectText fills and that saveData and updateData clear before
     * each use.
     */
    public String searchText = "";

    // appends titles, descriptions and items of the tree to searchText
    public final void collectText(JSONArray array) {
        // A JSONException ends the whole walk, leaving searchText with whatever was collected
        // before it.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                if (entry.has("title")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.searchText);
                    sb.append(entry.getString("title"));
                    sb.append("\n");
                    this.searchText = sb.toString();
                }
                if (entry.has("desc")) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.searchText);
                    sb2.append(entry.getString("desc"));
                    sb2.append("\n");
                    this.searchText = sb2.toString();
                }
                if (entry.has("item")) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(this.searchText);
                    // JSONArray.join writes each value in JSON form, so string items keep their
                    // quotes in the search text.
                    sb3.append(entry.getJSONArray("item").join("\n"));
                    sb3.append("\n");
                    this.searchText = sb3.toString();
                }
                if (entry.has("group")) {
                    // Nested groups are walked depth first, so a group's text comes right after
                    // its parent entry's own fields.
                    collectText(entry.getJSONArray("group"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String loadJson(String id) {
        StringBuilder query = new StringBuilder("SELECT ");
        query.append(this.jsonColumn);
        query.append(" FROM ");
        query.append("DATA_TABLE");
        query.append(" WHERE ");
        query.append(this.idColumn);
        query.append(" = ?");
        // The id is bound as a query argument, not put into the SQL text.
        Cursor rawQuery = getReadableDatabase().rawQuery(query.toString(), new String[]{String.valueOf(id)});
        int columnIndex = rawQuery.getColumnIndex(this.jsonColumn);
        // An id with no row yields an empty string, not null.
        String json = rawQuery.moveToFirst() ? rawQuery.getString(columnIndex) : "";
        // The cursor is closed here because only the string leaves the method.
        rawQuery.close();
        return json;
    }

    /**
     * The cursor is returned open, and the caller must close it.
     */
    public final Cursor queryFileByKey(String key) {
        StringBuilder query = new StringBuilder("SELECT * FROM ");
        query.append("IMAGE_LIST_TABLE");
        query.append(" WHERE ");
        query.append(this.fileKeyColumn);
        query.append(" = ?");
        return getReadableDatabase().rawQuery(query.toString(), new String[]{String.valueOf(key)});
    }

    /**
     * Inserts a new row. Invalid JSON throws before any insert, so only a stack trace is printed.
     */
    public final void saveData(String id, String json, int version) {
        try {
            JSONArray array = new JSONArray(json);
            // Cleared so the text of an earlier call does not end up in this row.
            this.searchText = "";
            collectText(array);
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.idColumn, id);
            contentValues.put(this.jsonColumn, json);
            contentValues.put(this.stringColumn, this.searchText);
            contentValues.put(this.versionColumn, Integer.valueOf(version));
            // id is the primary key, so inserting an id that already exists fails and
            // SQLiteDatabase.insert returns -1 instead of replacing the row. Use updateData for
            // existing ids.
            getWritableDatabase().insert("DATA_TABLE", null, contentValues);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final SQLiteDatabase getReadableDatabase() {
        // Once onCreate has set ready, this database object is returned for the rest of the
        // helper's life.
        return (this.ready && this.database != null) ? this.database : super.getReadableDatabase();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final SQLiteDatabase getWritableDatabase() {
        return (this.ready && this.database != null) ? this.database : super.getWritableDatabase();
    }

    public final void updateData(String id, String json, int version) {
        try {
            JSONArray array = new JSONArray(json);
            this.searchText = "";
            collectText(array);
            ContentValues contentValues = new ContentValues();
            contentValues.put(this.idColumn, id);
            contentValues.put(this.jsonColumn, json);
            contentValues.put(this.stringColumn, this.searchText);
            contentValues.put(this.versionColumn, Integer.valueOf(version));
            // Rewrites the row whose id matches. If no row matches, nothing is written.
            getWritableDatabase().update("DATA_TABLE", contentValues, this.idColumn + " = ?", new String[]{String.valueOf(id)});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        // These must be set before the execSQL calls below, because those calls go through the
        // overridden getter.
        this.ready = true;
        this.database = db;
        StringBuilder dataSql = new StringBuilder("CREATE TABLE ");
        dataSql.append("DATA_TABLE");
        dataSql.append("(");
        dataSql.append(this.idColumn);
        dataSql.append(" text primary key,");
        dataSql.append(this.jsonColumn);
        dataSql.append(" longtext,");
        dataSql.append(this.stringColumn);
        dataSql.append(" longtext,");
        dataSql.append(this.versionColumn);
        dataSql.append(" int)");
        // Creates DATA_TABLE with columns id (text primary key), json_data and string_data
        // (longtext) and version (int).
        getWritableDatabase().execSQL(dataSql.toString());
        StringBuilder imageSql = new StringBuilder("CREATE TABLE ");
        imageSql.append("IMAGE_LIST_TABLE");
        imageSql.append("(");
        imageSql.append(this.fileKeyColumn);
        imageSql.append(" text primary key,");
        imageSql.append(this.fileCaptionColumn);
        imageSql.append(" text,");
        imageSql.append(this.fileUrlColumn);
        imageSql.append(" text,");
        imageSql.append(this.fileVersionColumn);
        imageSql.append(" int)");
        // Creates IMAGE_LIST_TABLE with columns file_key (text primary key), file_caption_key,
        // file_url (text) and file_version (int).
        getWritableDatabase().execSQL(imageSql.toString());
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A schema version change drops both tables, losing all stored data, and onCreate then
        // builds them again empty.
        db.execSQL("DROP TABLE IF EXISTS DATA_TABLE");
        db.execSQL("DROP TABLE IF EXISTS IMAGE_LIST_TABLE");
        onCreate(db);
    }

    public AppDatabaseHelper(Context context) {
        // Database file APP_DB at schema version 1. onUpgrade runs only when this number is
        // raised.
        super(context, "APP_DB", null, 1);
    }
}
