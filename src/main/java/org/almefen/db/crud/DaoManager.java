package org.almefen.db.crud;

import android.content.Context;

import org.almefen.db.dao.DaoMaster;
import org.almefen.db.dao.DaoSession;

/**
 * 数据库管理类：全局唯一，持有离线视频所用的数据库会话
 */

public class DaoManager {

    private static final String DB_NAME = "almefen";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile DaoManager manager;

    private DaoMaster.DevOpenHelper mHelper;
    private DaoSession mDaoSession;

    private DaoManager() {

    }

    public static DaoManager getInstance() {
        // The unlocked check avoids taking the lock once the instance exists.
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    /**
     * Opens the database with the given context and starts a new session; every call does this
     * again and closes the connection of the call before.
     */
    public synchronized void init(Context context) {
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // The writable database opens here, so the first call creates or upgrades it on the
        // calling thread.
        mDaoSession = new DaoMaster(mHelper.getWritableDatabase()).newSession();
    }

    public DaoSession getDaoSession() {
        // Null until init has run.
        return mDaoSession;
    }
}
