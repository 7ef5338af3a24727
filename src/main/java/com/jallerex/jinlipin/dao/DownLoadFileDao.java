/*
 * Maps DownLoadFile objects to rows of the DOWN_LOAD_FILE table for greenDAO. Properties gives
 * each field an ordinal that fixes its column position; bindValues writes fields to statement
 * parameter ordinal+1, and readKey and readEntity read cursor column offset+ordinal, so all of
 * them must keep the same order as createTable. The primary key is the nullable id, filled in from
 * the row id after insert.
 */
package com.jallerex.jinlipin.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWN_LOAD_FILE".
 */
public class DownLoadFileDao extends AbstractDao<DownLoadFile, Long> {

    public static final String TABLENAME = "DOWN_LOAD_FILE";

    /**
     * Properties of entity DownLoadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileLength = new Property(1, long.class, "fileLength", false, "FILE_LENGTH");
        public final static Property DownloadFileLength = new Property(2, long.class, "downloadFileLength", false, "DOWNLOAD_FILE_LENGTH");
        public final static Property FileUrl = new Property(3, String.class, "fileUrl", false, "FILE_URL");
        public final static Property LocalFilePath = new Property(4, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property DownloadSize = new Property(5, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
        public final static Property ImgPath = new Property(6, String.class, "imgPath", false, "IMG_PATH");
        public final static Property Vid = new Property(7, String.class, "vid", false, "VID");
    }


    public DownLoadFileDao(DaoConfig config) {
        super(config);
    }

    public DownLoadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table leaves it unchanged
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A NULL _id on insert lets SQLite assign the next row id; VID has no unique constraint,
        // so one row per vid is kept only by FileController's checks.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWN_LOAD_FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_LENGTH\" INTEGER NOT NULL ," + // 1: fileLength
                "\"DOWNLOAD_FILE_LENGTH\" INTEGER NOT NULL ," + // 2: downloadFileLength
                "\"FILE_URL\" TEXT," + // 3: fileUrl
                "\"LOCAL_FILE_PATH\" TEXT," + // 4: localFilePath
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 5: downloadSize
                "\"IMG_PATH\" TEXT," + // 6: imgPath
                "\"VID\" TEXT);"); // 7: vid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWN_LOAD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownLoadFile entity) {
        // Null fields are skipped rather than bound, so clearing first leaves their parameters
        // NULL instead of values left from an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter numbers are one more than the Properties ordinals: id is ordinal 0, so
            // parameter 1.
            stmt.bindLong(1, id);
        }
        // Primitive longs go to NOT NULL columns and are always bound.
        stmt.bindLong(2, entity.getFileLength());
        stmt.bindLong(3, entity.getDownloadFileLength());

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(4, fileUrl);
        }

        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(5, localFilePath);
        }
        stmt.bindLong(6, entity.getDownloadSize());

        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(7, imgPath);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(8, vid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownLoadFile entity) {
        // Same binding as the DatabaseStatement overload but on a raw SQLiteStatement; the two
        // must stay in step when a column changes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFileLength());
        stmt.bindLong(3, entity.getDownloadFileLength());

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(4, fileUrl);
        }

        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(5, localFilePath);
        }
        stmt.bindLong(6, entity.getDownloadSize());

        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(7, imgPath);
        }

        String vid = entity.getVid();
        if (vid != null) {
            stmt.bindString(8, vid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownLoadFile readEntity(Cursor cursor, int offset) {
        // Columns are read by offset plus ordinal; nullable TEXT and _id columns are checked with
        // isNull so a NULL becomes null rather than a zero or empty value, while NOT NULL INTEGER
        // columns are read directly.
        DownLoadFile entity = new DownLoadFile( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // fileLength
                cursor.getLong(offset + 2), // downloadFileLength
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localFilePath
                cursor.getLong(offset + 5), // downloadSize
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgPath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // vid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownLoadFile entity, int offset) {
        // Fills an existing object in place with the same column rules as the constructor form; a
        // NULL imgPath or vid overwrites the "" defaults with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileLength(cursor.getLong(offset + 1));
        entity.setDownloadFileLength(cursor.getLong(offset + 2));
        entity.setFileUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadSize(cursor.getLong(offset + 5));
        entity.setImgPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownLoadFile entity, long rowId) {
        // Copies SQLite's new row id back into the caller's object, so after insert the entity has
        // a key for later update calls.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownLoadFile entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownLoadFile entity) {
        // True only once an id is set, as after insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update on these entities; FileController.update relies on it.
        return true;
    }

}
