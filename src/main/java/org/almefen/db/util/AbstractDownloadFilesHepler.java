/*
 * Operations on download-file records that DownloadFilesHepler implements against its DAO;
 * DownloadFilesServiceImpl reaches them through that class.
 */
package org.almefen.db.util;

import java.util.List;

import org.almefen.db.entity.DownloadFile;

/**
 * Interface AbstractDownloadFilesHepler 操作接口
 */
public interface AbstractDownloadFilesHepler {
    /**
     * 添加一条记录
     */
    long insert(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type);

    /**
     * 查询单个
     */
    DownloadFile findOneByFileName(String value);

    void removeByKey(long key);

    void removeByFilename(String key);

    /**
     * DownloadFilesHepler returns these newest first by createAt.
     */
    List<DownloadFile> findByUserId(String userId,int type);

    void deleteAll();

    long insertOrReplace(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type);

    /**
     * Writes all given records in one transaction, replacing those whose key already exists.
     */
    void insertOrReplaceInTx(Iterable<DownloadFile> entities);
}
