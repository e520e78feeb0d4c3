/*
 * Front for download-file storage that forwards each call unchanged to one DownloadFilesHepler
 * created with it. Building an instance opens the database and makes sure the download table
 * exists, so each new instance repeats that work.
 */
package org.almefen.db.service;

import android.content.Context;

import java.util.List;

import org.almefen.db.entity.DownloadFile;
import org.almefen.db.util.DownloadFilesHepler;

/**
 * Class DownloadFilesServiceImpl Impl 实现类
 */
public class DownloadFilesServiceImpl implements DownloadFilesService {

    private final DownloadFilesHepler downloadFilesHepler;

    public DownloadFilesServiceImpl(Context context) {
        // Each instance gets its own helper, and with it its own database connection and session.
        downloadFilesHepler = new DownloadFilesHepler(context);
    }


    @Override
    public long insert(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type) {
        // Returns the key the database assigned to the new row.
        return downloadFilesHepler.insert(fileName, size, path, createTime, createAt, Creator, courseName, courseId, userId,type);
    }

    @Override
    public void insertOrReplaceInTx(Iterable<DownloadFile> entities) {
        downloadFilesHepler.insertOrReplaceInTx(entities);
    }

    @Override
    public DownloadFile findOneByFileName(String value) {
        // Returns the newest record with exactly this file name, or null if none.
        return downloadFilesHepler.findOneByFileName(value);
    }

    @Override
    public void removeByKey(long key) {
        downloadFilesHepler.removeByKey(key);
    }

    @Override
    public void removeByFilename(String key) {
        downloadFilesHepler.removeByFilename(key);
    }

    @Override
    public List<DownloadFile> findByUserId(String userId,int type) {
        // The helper filters by userId and type.
        return downloadFilesHepler.findByUserId(userId,type);
    }

    @Override
    public void deleteAll() {
        downloadFilesHepler.deleteAll();
    }

    @Override
    public long insertOrReplace(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type) {
        // Builds the record without a key, as insert does, and returns its row key.
        return downloadFilesHepler.insertOrReplace(fileName, size, path, createTime, createAt, Creator, courseName, courseId, userId,type);
    }
}
