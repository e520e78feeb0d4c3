/*
 * Operations on per-session input history records, implemented by NimHelper on its DAO.
 */
package org.almefen.db.util;

import java.util.List;

import org.almefen.db.entity.NetIMInputTempHistory;

/**
 * 网易云信管理类
 */

public interface AbstractNimHelper {
    /**
     * 添加一条记录
     */
    int insert(String sessionId, String content, long createTime);

    NetIMInputTempHistory findOneBySessionId(String sessionId);

    List<NetIMInputTempHistory> findBySessionId(String sessionId);

    void removeBySessionId(String sessionId);

    void removeByKey(long key);

    void deleteAll();

    /**
     * Returns the row key of the written record.
     */
    long insertOrReplace(String sessionId, String content, long createTime);
}
