/*
 * Contract for saving and reading per-session input history records, each tied to a session id and
 * a creation time.
 */
package org.almefen.db.service;

import java.util.List;

import org.almefen.db.entity.NetIMInputTempHistory;

/**
 * Interface NimService 网易云信
 */
public interface NimService {

    NetIMInputTempHistory findOneBySessionId(String sessionId);

    List<NetIMInputTempHistory> findBySessionId(String sessionId);

    void removeById(long id);

    void removeBySessionId(String sessionId);

    void clearHistory();

    long addHistory(String sessionId, String content, long createTime);
}
