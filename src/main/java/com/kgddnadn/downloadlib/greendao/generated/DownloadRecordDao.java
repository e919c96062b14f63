/*
 * Maps DownloadRecord to the DOWNLOAD_RECORD table for greenDAO. createTable lays out eight
 * columns, and bindValues writes an entity into statement slots 1 to 8. readEntity reads cursor
 * columns from offset in the same order, and the key methods tie the _id column to entity.id. The
 * column order in Properties, the CREATE statement, bindValues and readEntity must all match, so a
 * new field needs a change in each.
 */
package com.kgddnadn.downloadlib.greendao.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.downloaddb.entity.DownloadRecord;

/**
 * DAO for table "DOWNLOAD_RECORD", written by hand in the form greenDAO's generator gives.
 */
public class DownloadRecordDao extends AbstractDao<DownloadRecord, Long> {

    public static final String TABLENAME = "DOWNLOAD_RECORD";

    /** Columns of the table; DaoConfig reads them by reflection. */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make _id the key. The ordinals give each column's
         * position in a cursor row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FilePath = new Property(1, String.class, "filePath", false, "FILE_PATH");
        public final static Property TempPath = new Property(2, String.class, "tempPath", false, "TEMP_PATH");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Md5 = new Property(5, String.class, "md5", false, "MD5");
        /**
         * Primitive long properties map to NOT NULL columns and are always bound.
         */
        public final static Property TotalSize = new Property(6, long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property DownloadedSize = new Property(7, long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
    }

    public DownloadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of making the statement
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_PATH\" TEXT," +
                "\"TEMP_PATH\" TEXT," +
                "\"NAME\" TEXT," +
                "\"URL\" TEXT," +
                "\"MD5\" TEXT," +
                "\"TOTAL_SIZE\" INTEGER NOT NULL ," +
                "\"DOWNLOADED_SIZE\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadRecord entity) {
        // Bindings are cleared first because the statement is reused. A null field then leaves its
        // slot unbound, which SQLite stores as NULL.
        stmt.clearBindings();
        // A null id leaves the key unbound, so AUTOINCREMENT picks the row id on insert.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.filePath != null) stmt.bindString(2, entity.filePath);
        if (entity.tempPath != null) stmt.bindString(3, entity.tempPath);
        if (entity.name != null) stmt.bindString(4, entity.name);
        if (entity.url != null) stmt.bindString(5, entity.url);
        if (entity.md5 != null) stmt.bindString(6, entity.md5);
        stmt.bindLong(7, entity.totalSize);
        stmt.bindLong(8, entity.downloadedSize);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadRecord entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected DownloadRecord readEntity(Cursor cursor, int offset) {
        // The entity is created empty and filled by the three-argument readEntity, so both read
        // paths share one column mapping.
        DownloadRecord entity = new DownloadRecord(null, null, null, null, null);
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DownloadRecord entity, int offset) {
        // Each column is read at offset plus its ordinal. For example, with offset 0, FILE_PATH is
        // column 1 and DOWNLOADED_SIZE is column 7.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.filePath = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.tempPath = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.url = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.md5 = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // The size columns are NOT NULL, so they are read without an isNull check.
        entity.totalSize = cursor.getLong(offset + 6);
        entity.downloadedSize = cursor.getLong(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadRecord entity, long rowId) {
        // After an insert, the generated row id is written back so the entity can later be updated
        // or deleted by key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DownloadRecord entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(DownloadRecord entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }
}
