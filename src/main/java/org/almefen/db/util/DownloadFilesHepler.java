/*
 * Reads and writes download-file records through the greenDAO DAO from the session its parent
 * opens. The constructor creates the table if it is missing, so every query after construction
 * runs against an existing table. New records are built without a key, and lookups return the
 * newest rows first by createAt.
 */
package org.almefen.db.util;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.almefen.db.dao.DownloadFileDao;
import org.almefen.db.entity.DownloadFile;

/**
 * 下载文件管理类
 */

public class DownloadFilesHepler extends DatabaseHelper implements AbstractDownloadFilesHepler {
    private final DownloadFileDao downloadFileDao;

    public DownloadFilesHepler(Context context) {
        super(context);
        downloadFileDao = getmDaoSession().getDownloadFileDao();
        // The true flag creates the table only if it does not exist, so building more helpers
        // leaves stored rows alone.
        DownloadFileDao.createTable(getmDaoSession().getDatabase(), true);
    }

    @Override
    public long insert(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type) {
        //构建对象
        DownloadFile downloadFile = new DownloadFile(fileName, size, path, createTime, createAt, Creator, courseName, courseId, userId,type);
        return downloadFileDao.insert(downloadFile);
    }

    @Override
    public void removeByFilename(String key) {
    }

    @Override
    public DownloadFile findOneByFileName(String value) {
        //查询文件名
        QueryBuilder qb = downloadFileDao.queryBuilder().where(DownloadFileDao.Properties.FileName.eq(value)).orderDesc(DownloadFileDao.Properties.CreateAt).limit(1);
        if (qb != null)
            return (DownloadFile) qb.unique();
        return null;
    }


    @Override
    public void removeByKey(long key) {
        downloadFileDao.deleteByKey(key);
    }


    @Override
    public List<DownloadFile> findByUserId(String userId,int type) {

        // listLazy loads rows as they are read and keeps a cursor open until the list is closed.
        return downloadFileDao.queryBuilder().where(DownloadFileDao.Properties.UserId.eq(userId), DownloadFileDao.Properties.Type.eq(type)).orderDesc(DownloadFileDao.Properties.CreateAt).listLazy();

    }

    @Override
    public void deleteAll() {
        downloadFileDao.deleteAll();
    }

    @Override
    public long insertOrReplace(String fileName, double size, String path, String createTime, long createAt, String Creator, String courseName, String courseId, String userId,int type) {
        DownloadFile move = new DownloadFile(fileName, size, path, createTime, createAt, Creator, courseName, courseId, userId,type);
        // The record has a null key, so the database assigns a new one and it is returned.
        return downloadFileDao.insertOrReplace(move);
    }

    @Override
    public void insertOrReplaceInTx(Iterable<DownloadFile> entities) {
        downloadFileDao.insertOrReplaceInTx(entities);
    }
}
