/*
 * Opens the app's greenDAO database and builds a DaoSession on it, which subclasses use to reach
 * their DAOs. Every instance opens its own connection and session; nothing is shared between
 * instances.
 */
package org.almefen.db.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.almefen.db.dao.DaoMaster;
import org.almefen.db.dao.DaoSession;

/**
 * 数据库操作类
 */

public class DatabaseHelper {
    /** 表Dao配置 */
    private final DaoSession mDaoSession;
    private final DaoMaster mDaoMaster;
    private final SQLiteDatabase database;
    /** 数据库升级辅助类 */
    private final DaoMaster.DevOpenHelper databaseHelper;

    public DatabaseHelper(Context context) {
        // Opens or creates the database file "almefen"; every DatabaseHelper opens it again.
        databaseHelper = new DaoMaster.DevOpenHelper(context, "almefen", null);
        // Opening for writing also creates or upgrades the schema as needed, so it must happen
        // before DaoMaster is built on this database.
        database = databaseHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(database);
        mDaoSession = mDaoMaster.newSession();
    }

    public static DatabaseHelper getInstance(Context context) {
        // Returns a new helper on every call, not a cached one.
        return new DatabaseHelper(context);
    }

    public DaoMaster.DevOpenHelper getDatabaseHelper() {
        return databaseHelper;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
