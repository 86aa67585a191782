/*
 * Caches JSON responses in a SQLite table keyed by request URL, keeping one row per URL together
 * with the time it was stored. put writes or replaces the row for a URL. get returns that row only
 * while its timestamp is newer than the period the caller passes, so staleness is decided at read
 * time rather than by deleting rows. A single instance, created when the class loads, owns the
 * writable database that both methods use.
 */
package ru.syvovio.client.common.network;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.syvovio.client.common.CommonApplication;
import ru.syvovio.client.common.utils.L;

public class DbRequestCache extends SQLiteOpenHelper implements NtConstants {

    /**
     * Built when the class loads, so the database file is opened, and created on first run through
     * onCreate, before any caller touches the cache.
     */
    public static final DbRequestCache instance = new DbRequestCache();

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "requests.db";

    static final String NT_VERSION = "version";

    public static final String TABLE_REQUESTS_CACHE = "requests_cache";
    private static final String CREATE_TABLE_REQUESTS_CACHE =
           "create table " + TABLE_REQUESTS_CACHE + " (" +
           NT_LINK + " varchar primary key," +
           NT_VERSION + " integer," +
           NT_DATA + " text," +
           NT_TS + " integer not null);";

    private SQLiteDatabase mDb;

    protected DbRequestCache() {
        super(CommonApplication.getInst(), DATABASE_NAME, null, DATABASE_VERSION);
        mDb = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        L.e("onCreate mDb");
        try {
            db.execSQL(CREATE_TABLE_REQUESTS_CACHE);
        } catch (Exception e) {
            L.e(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs, so a table created under an older schema is left exactly as it was.
        L.e("update db version from " + oldVersion + " to " + newVersion);
    }

    public void put(@NonNull String url, @NonNull JSONObject jsonObject) {

        final ContentValues values = new ContentValues();
        values.put(NT_LINK, url);
        values.put(NT_DATA, jsonObject.toString());
        values.put(NT_VERSION, NtFacade.configuration.getApiVersion());
        values.put(NT_TS, System.currentTimeMillis());
        // Because the link column is the primary key, a second put for the same URL replaces the
        // earlier row and refreshes its timestamp.
        long result = mDb.insertWithOnConflict(TABLE_REQUESTS_CACHE, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        L.e("insert request responce result = ", result);
    }

    /**
     * @param url
     * @param validCachePeriod время жизни ответа в кэше (более старые ответы не возвращаются)
     * @return закэшированный ответ или null
     */
    @Nullable
    public JSONObject get(@Nullable String url, long validCachePeriod) {
        // A null URL returns null without querying the database.
        if (url == null) return null;

        // Freshness cutoff: at now 100000 with a period of 40000, only rows stored after 60000
        // match; a period of 0 accepts only rows stamped after this instant.
        final long dt = System.currentTimeMillis() - validCachePeriod;
        final Cursor cursor = mDb.query(TABLE_REQUESTS_CACHE,
               new String[]{NT_DATA, NT_TS},
               NT_LINK + " = ? AND " + NT_TS + " > ?",
               new String[]{url, String.valueOf(dt)},
               null, null, null);

            JSONObject retObj = null;
            // At most one row can match because the link is the primary key; an empty cursor, a
            // null data column or unparseable JSON leaves the result null.
            if (cursor.moveToFirst()) {
                final String data = cursor.getString(cursor.getColumnIndex(NT_DATA));
                if (data != null) {
                    try {
                        retObj = new JSONObject(data);
                    } catch (JSONException e) {
                        L.e(e);
                    }
                }
            }
            cursor.close();
            return retObj;
    }
}
