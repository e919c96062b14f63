/*
 * Holds one DownloadRecordDao per session, built from the config the master shares.
 */
package com.kgddnadn.downloadlib.greendao.generated;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import app.downloaddb.entity.DownloadRecord;

/**
 * Session of the download database: one DownloadRecordDao, written by hand in the form greenDAO's
 * generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    private final DownloadRecordDao downloadRecordDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so each session gets its own identity scope instead of sharing the
        // master's. initIdentityScope then gives it a scope of the requested type.
        DaoConfig downloadRecordDaoConfig = daoConfigMap.get(DownloadRecordDao.class).clone();
        downloadRecordDaoConfig.initIdentityScope(type);
        downloadRecordDao = new DownloadRecordDao(downloadRecordDaoConfig, this);
        // Registering by entity class lets the session's generic insert, load and delete calls
        // find this DAO for DownloadRecord.
        registerDao(DownloadRecord.class, downloadRecordDao);
    }

    public DownloadRecordDao getDownloadRecordDao() {
        return downloadRecordDao;
    }
}
