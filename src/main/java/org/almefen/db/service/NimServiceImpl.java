/*
 * Forwards session input history calls to a NimHelper that it opens in its constructor, so each
 * instance holds its own database session.
 */
package org.almefen.db.service;

import android.content.Context;

import java.util.List;

import org.almefen.db.entity.NetIMInputTempHistory;
import org.almefen.db.util.NimHelper;

/**
 * Class NimServiceImpl Impl 实现类
 */
public class NimServiceImpl implements NimService {

    protected final NimHelper helper;

    public NimServiceImpl(Context context) {
        helper = new NimHelper(context);
    }

    @Override
    public NetIMInputTempHistory findOneBySessionId(String sessionId) {
        // Returns the newest record for the session, or null.
        return helper.findOneBySessionId(sessionId);
    }

    @Override
    public List<NetIMInputTempHistory> findBySessionId(String sessionId) {
        return helper.findBySessionId(sessionId);
    }

    @Override
    public void removeById(long id) {
        // The id is the row key, so this deletes at most one record.
        helper.removeByKey(id);
    }

    @Override
    public void removeBySessionId(String sessionId) {

    }

    @Override
    public void clearHistory() {
        helper.deleteAll();
    }

    @Override
    public long addHistory(String sessionId, String content, long createTime) {
        // Returns the row key of the stored record.
        return helper.insertOrReplace(sessionId, content, createTime);
    }
}
