/*
 * Stores, updates and looks up offline video records through the DaoSession that DaoManager hands
 * out. The constructor runs init with a context before any other method reads the session.
 */
package org.almefen.db.service;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.almefen.db.crud.DaoManager;
import org.almefen.db.dao.OfflineVideoBeanDao;
import org.almefen.db.entity.OfflineVideoBean;

/**
 * 离线视频管理
 */

public class DbOfflineVideo {

    private static final String TAG = DbOfflineVideo.class.getSimpleName();
    private final DaoManager mManager;

    public DbOfflineVideo(Context context){
        mManager = DaoManager.getInstance();
        // init runs with the given context on every construction, before any method reads the
        // session.
        mManager.init(context);
    }

    /**
     * 添加视频到数据库
     */
    public void insertVideo(OfflineVideoBean offlineVideoBean){
        mManager.getDaoSession().getOfflineVideoBeanDao().insert(offlineVideoBean);
    }

    /**
     * 删除数据库中全部视频
     */
    public void deleteVideoAll(){
        mManager.getDaoSession().getOfflineVideoBeanDao().deleteAll();
    }

    /**
     * 更新视频信息
     */
    public void updateVideo(OfflineVideoBean offlineVideoBean){
        try {
            // The row is matched by the bean's _id; any failure is printed and swallowed, so the
            // caller sees no error.
            mManager.getDaoSession().update(offlineVideoBean);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 查询某节视频
     */
    public OfflineVideoBean queryVideoBuilder(String vid){
        QueryBuilder qb = mManager.getDaoSession().queryBuilder(OfflineVideoBean.class);
        try{
            // unique() returns null when nothing matches and throws when more than one row
            // matches; in that case the catch returns the first row of the full list instead.
            return (OfflineVideoBean)qb.where(OfflineVideoBeanDao.Properties.MVid.eq(vid)).unique();
        }catch (Exception e){
            return (OfflineVideoBean)qb.where(OfflineVideoBeanDao.Properties.MVid.eq(vid)).list().get(0);
        }
    }

    /**
     * 查询所有视频
     */
    public List<OfflineVideoBean> queryAllVideo(){
        return mManager.getDaoSession().loadAll(OfflineVideoBean.class);
    }

    /**
     * 查询某课下全部视频
     */
    public List<OfflineVideoBean> queryVideoList(String chapterTile){
        // Exact match on chapterTile; an empty list comes back when nothing matches.
        return mManager.getDaoSession().queryBuilder(OfflineVideoBean.class).where(OfflineVideoBeanDao.Properties.ChapterTile.eq(chapterTile)).list();
    }

}
