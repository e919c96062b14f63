/*
 * Entry point to the download database. The constructor registers DownloadRecordDao's config, and
 * each newSession builds a DaoSession from those configs. OpenHelper creates the table when the
 * database file is new.
 */
package com.kgddnadn.downloadlib.greendao.generated;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the download database (schema version 1), written by hand in the form greenDAO's
 * generator gives.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The same version is passed to both AbstractDaoMaster and OpenHelper. OpenHelper overrides
     * only onCreate.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a Session identity scope, so entities loaded through one
        // session are cached by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables in a new database. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            DownloadRecordDao.createTable(db, false);
        }
    }
}
