/*
 * Maps NetIMInputTempHistory objects to a four-column table (_id, SESSION_ID, CONTENT,
 * CREATE_TIME). createTable defines the table, and bindValues writes the fields to statement
 * positions 1 to 4. The readEntity methods read them back from cursor offsets 0 to 3. The key is
 * the nullable _id, which SQLite fills in on insert and updateKeyAfterInsert copies back.
 */
package org.almefen.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import org.almefen.db.entity.NetIMInputTempHistory;

/**
 * DAO for table "NET_IMINPUT_TEMP_HISTORY" (entity NetIMInputTempHistory), in the form greenDAO's
 * generator gives.
 */
public class NetIMInputTempHistoryDao extends AbstractDao<NetIMInputTempHistory, Long> {

    public static final String TABLENAME = "NET_IMINPUT_TEMP_HISTORY";

    /**
     * Properties of entity NetIMInputTempHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * createTime is a primitive long, so its column is NOT NULL and an unset time is stored as
         * 0, not null.
         */
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
    }


    public NetIMInputTempHistoryDao(DaoConfig config) {
        super(config);
    }

    public NetIMInputTempHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true turns creating over an existing table into a no-op; DaoMaster's onCreate
        // passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NET_IMINPUT_TEMP_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"CONTENT\" TEXT," + // 2: content
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_IMINPUT_TEMP_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetIMInputTempHistory entity) {
        // The string fields below are bound only when non-null. Clearing first stops a reused
        // statement from keeping the previous entity's values in those positions.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // An unbound _id is NULL, so SQLite picks the next id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // Always bound, because the NOT NULL column needs a value.
        stmt.bindLong(4, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetIMInputTempHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null instead of Cursor.getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetIMInputTempHistory readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 3 follow the column order, each one less than its bind position.
        NetIMInputTempHistory entity = new NetIMInputTempHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sessionId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.getLong(offset + 3) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetIMInputTempHistory entity, int offset) {
        // Overwrites every field of the given entity in place, the key included.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(NetIMInputTempHistory entity, long rowId) {
        // Copies the assigned row id into the entity, so it can later be updated or deleted by
        // key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetIMInputTempHistory entity) {
        // Returns null for a null entity; hasKey below reads the entity directly and needs a
        // non-null one.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetIMInputTempHistory entity) {
        // True once the entity has been inserted or loaded, or has had an id set on it directly.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
