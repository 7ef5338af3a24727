/*
 * Stores Polyv downloads in one SQLite table through a single shared helper. insert adds a row
 * unless its key already exists, update writes progress, delete removes a row, and isAdd reports
 * whether one exists. getAll reads every row back into PolyvDownloadInfo objects in ascending
 * rowid order. Each per-row call matches on vid, bitrate and fileType through WHERE_KEY and
 * keyArgs. A version change drops the table and creates it again empty.
 */
package com.jallerex.jinlipin.polyv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jallerex.jinlipin.polyv.bean.PolyvDownloadInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Queued and finished Polyv downloads, one row per vid, bitrate and fileType.
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASENAME = "downloadlist.db";
    /**
     * Raising this runs onUpgrade, which deletes every stored download.
     */
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "downloadlist";
    /**
     * The placeholders must stay in the same order as the values built by keyArgs.
     */
    private static final String WHERE_KEY = "vid=? and bitrate=? and fileType=?";

    private static PolyvDownloadSQLiteHelper sqLiteHelper;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, DATABASENAME, null, VERSION);
    }

    /**
     * Keeps the application context, so an Activity passed here is not held.
     */
    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (sqLiteHelper == null) {
            // synchronized ensures that two threads calling this first still share one instance.
            sqLiteHelper = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return sqLiteHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key is what lets insert ignore a download that is already queued.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "vid VARCHAR(20), title VARCHAR(100), duration VARCHAR(20), filesize INTEGER, " +
                "bitrate INTEGER, fileType INTEGER, percent INTEGER DEFAULT 0, total INTEGER DEFAULT 0, " +
                "PRIMARY KEY (vid, bitrate, fileType))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table before onCreate recreates it, so the new table starts with no rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    private String[] keyArgs(PolyvDownloadInfo info) {
        // Bitrate and fileType go in as strings; SQLite converts them when comparing with the
        // INTEGER columns, so "1" matches a stored 1.
        return new String[]{info.getVid(), String.valueOf(info.getBitrate()), String.valueOf(info.getFileType())};
    }

    public void insert(PolyvDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("title", info.getTitle());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("fileType", info.getFileType());
        values.put("percent", info.getPercent());
        values.put("total", info.getTotal());
        // With CONFLICT_IGNORE, adding the same key again keeps the existing row and its progress
        // instead of failing or resetting it.
        getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(PolyvDownloadInfo info) {
        // Removes nothing when no row has this key.
        getWritableDatabase().delete(TABLE_NAME, WHERE_KEY, keyArgs(info));
    }

    /**
     * Stores the downloaded byte count as percent and the byte total as total.
     */
    public void update(PolyvDownloadInfo info, long percent, long total) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        values.put("total", total);
        // Changes no row when the key was never inserted, so progress for an unqueued download is
        // not kept.
        getWritableDatabase().update(TABLE_NAME, values, WHERE_KEY, keyArgs(info));
    }

    /**
     * True when the same vid, bitrate and fileType is already queued.
     */
    public boolean isAdd(PolyvDownloadInfo info) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_NAME, new String[]{"vid"}, WHERE_KEY, keyArgs(info),
                    null, null, null);
            return cursor.getCount() > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * All rows in the order they were added.
     */
    public List<PolyvDownloadInfo> getAll() {
        List<PolyvDownloadInfo> infos = new LinkedList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_NAME,
                    new String[]{"vid", "title", "duration", "filesize", "bitrate", "fileType", "percent", "total"},
                    null, null, null, null, "rowid");
            while (cursor.moveToNext()) {
                // Index order follows the projection: 0 vid, 1 title, 2 duration, 3 filesize, 4
                // bitrate. The constructor takes vid, duration, filesize, bitrate, title.
                PolyvDownloadInfo info = new PolyvDownloadInfo(cursor.getString(0), cursor.getString(2),
                        cursor.getLong(3), cursor.getInt(4), cursor.getString(1));
                info.setFileType(cursor.getInt(5));
                info.setPercent(cursor.getLong(6));
                info.setTotal(cursor.getLong(7));
                infos.add(info);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty table gives an empty list, not null.
        return infos;
    }
}
