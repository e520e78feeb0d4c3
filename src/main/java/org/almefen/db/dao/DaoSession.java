/*
 * Holds one DAO per entity. Each DAO is built from a clone of the master's config, so every
 * session has its own identity scope (entity cache) while sharing the table mapping. registerDao
 * lets the base session find the right DAO by entity class for its generic entity calls. clear
 * empties every cache at once.
 */
package org.almefen.db.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import org.almefen.db.entity.DownloadFile;
import org.almefen.db.entity.NetIMInputTempHistory;
import org.almefen.db.entity.OfflineVideoBean;

/**
 * Holds the DAOs of one session (identity scope), in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig downloadFileDaoConfig;
    private final DaoConfig netIMInputTempHistoryDaoConfig;
    private final DaoConfig offlineVideoBeanDaoConfig;

    private final DownloadFileDao downloadFileDao;
    private final NetIMInputTempHistoryDao netIMInputTempHistoryDao;
    private final OfflineVideoBeanDao offlineVideoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the master's shared config; without it,
        // sessions would share one cache. The map must contain every DAO class used here, because
        // a missing class gives null and this line then fails.
        downloadFileDaoConfig = daoConfigMap.get(DownloadFileDao.class).clone();
        downloadFileDaoConfig.initIdentityScope(type);

        netIMInputTempHistoryDaoConfig = daoConfigMap.get(NetIMInputTempHistoryDao.class).clone();
        netIMInputTempHistoryDaoConfig.initIdentityScope(type);

        offlineVideoBeanDaoConfig = daoConfigMap.get(OfflineVideoBeanDao.class).clone();
        offlineVideoBeanDaoConfig.initIdentityScope(type);

        downloadFileDao = new DownloadFileDao(downloadFileDaoConfig, this);
        netIMInputTempHistoryDao = new NetIMInputTempHistoryDao(netIMInputTempHistoryDaoConfig, this);
        offlineVideoBeanDao = new OfflineVideoBeanDao(offlineVideoBeanDaoConfig, this);

        registerDao(DownloadFile.class, downloadFileDao);
        registerDao(NetIMInputTempHistory.class, netIMInputTempHistoryDao);
        registerDao(OfflineVideoBean.class, offlineVideoBeanDao);
    }

    /**
     * Empties all three entity caches, so later loads read from the database again instead of
     * returning objects already held.
     */
    public void clear() {
        downloadFileDaoConfig.clearIdentityScope();
        netIMInputTempHistoryDaoConfig.clearIdentityScope();
        offlineVideoBeanDaoConfig.clearIdentityScope();
    }

    public DownloadFileDao getDownloadFileDao() {
        return downloadFileDao;
    }

    public NetIMInputTempHistoryDao getNetIMInputTempHistoryDao() {
        return netIMInputTempHistoryDao;
    }

    public OfflineVideoBeanDao getOfflineVideoBeanDao() {
        return offlineVideoBeanDao;
    }

}
