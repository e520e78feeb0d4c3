/*
 * Contract for storing and finding downloaded-file records; DownloadFilesServiceImpl fulfills it
 * by passing each call to DownloadFilesHepler.
 */
package org.almefen.db.service;

import java.util.List;

import org.almefen.db.entity.DownloadFile;

/**
 * Interface DownloadFilesService接口
 */
public interface DownloadFilesService {

    /**
     * Returns the new row's key.
     */
    long insert(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type);

    void insertOrReplaceInTx(Iterable<DownloadFile> entities);

    DownloadFile findOneByFileName(String value);

    void removeByKey(long key);

    void removeByFilename(String key);

    /**
     * Both userId and type must match.
     */
    List<DownloadFile> findByUserId(String userId,int type);

    void deleteAll();

    long insertOrReplace(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type);
}
