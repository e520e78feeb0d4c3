/*
 * Stores per-session input history records through the DAO from the session its parent opens.
 * Lookups return the newest records first by createTime; writes build a record from the session
 * id, content and time.
 */
package org.almefen.db.util;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.almefen.db.dao.NetIMInputTempHistoryDao;
import org.almefen.db.entity.NetIMInputTempHistory;

/**
 * 网易云信管理类
 */

public class NimHelper extends DatabaseHelper implements AbstractNimHelper {
    private final NetIMInputTempHistoryDao dao;

    public NimHelper(Context context) {
        super(context);
        dao = getmDaoSession().getNetIMInputTempHistoryDao();
    }

    /**
     * Returns a new helper, and so a new database connection, on every call.
     */
    public static NimHelper getInstance(Context context) {
        return new NimHelper(context);
    }

    @Override
    public int insert(String sessionId, String content, long createTime) {
        return 0;
    }

    @Override
    public NetIMInputTempHistory findOneBySessionId(String sessionId) {
        QueryBuilder qb = dao.queryBuilder().where(NetIMInputTempHistoryDao.Properties.SessionId.eq(sessionId)).orderDesc(NetIMInputTempHistoryDao.Properties.CreateTime).limit(1);
        // With newest-first order and a limit of one, unique() gets the latest record for the
        // session, or null when it has none.
        return qb != null ? (NetIMInputTempHistory) qb.unique() : null;
    }

    @Override
    public List<NetIMInputTempHistory> findBySessionId(String sessionId) {
        // Lazily loaded, newest first; the list keeps a cursor open until closed.
        return dao.queryBuilder().where(NetIMInputTempHistoryDao.Properties.SessionId.eq(sessionId)).orderDesc(NetIMInputTempHistoryDao.Properties.CreateTime).listLazy();
    }

    @Override
    public void removeBySessionId(String sessionId) {

    }

    @Override
    public void removeByKey(long key) {
        dao.deleteByKey(key);
    }

    @Override
    public void deleteAll() {
        dao.deleteAll();
    }

    @Override
    public long insertOrReplace(String sessionId, String content, long createTime) {
        NetIMInputTempHistory move = new NetIMInputTempHistory(sessionId, content, createTime);
        // Returns the row key of the record written.
        return dao.insertOrReplace(move);
    }
}
