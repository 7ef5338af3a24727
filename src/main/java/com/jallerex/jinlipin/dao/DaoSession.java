/*
 * Builds the greenDAO session for download records: it copies the shared DownLoadFileDao config,
 * gives the copy an identity scope of the requested type, and registers a DAO for DownLoadFile
 * built on it.
 */
package com.jallerex.jinlipin.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downLoadFileDaoConfig;

    private final DownLoadFileDao downLoadFileDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared config map.
        downLoadFileDaoConfig = daoConfigMap.get(DownLoadFileDao.class).clone();
        downLoadFileDaoConfig.initIdentityScope(type);

        downLoadFileDao = new DownLoadFileDao(downLoadFileDaoConfig, this);

        registerDao(DownLoadFile.class, downLoadFileDao);
    }

    public void clear() {
        // Empties the entity cache, so later loads build fresh objects from the rows.
        downLoadFileDaoConfig.clearIdentityScope();
    }

    public DownLoadFileDao getDownLoadFileDao() {
        return downLoadFileDao;
    }

}
