/*
 * Maps DownloadFile objects to rows of an eleven-column SQLite table. createTable writes the
 * schema, bindValues fills an insert or update statement from an entity, and the readEntity
 * methods rebuild an entity from a cursor row. The Property ordinals, the SQL column order, the
 * bind positions (ordinal plus one) and the cursor offsets must all agree, so adding or moving a
 * field means changing all four together. The key is the nullable _id, which SQLite assigns on
 * insert and updateKeyAfterInsert copies back into the entity.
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

import org.almefen.db.entity.DownloadFile;

/**
 * DAO for table "DOWNLOAD_FILE" (entity DownloadFile), in the form greenDAO's generator gives.
 */
public class DownloadFileDao extends AbstractDao<DownloadFile, Long> {

    public static final String TABLENAME = "DOWNLOAD_FILE";

    /**
     * Properties of entity DownloadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal (the column's position), Java type, field name, whether
         * it is the primary key, and the column name.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        /**
         * The primitive properties (size, createAt and type) map to NOT NULL columns; the
         * object-typed ones may hold null.
         */
        public final static Property Size = new Property(2, double.class, "size", false, "SIZE");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateAt = new Property(5, long.class, "createAt", false, "CREATE_AT");
        public final static Property Creator = new Property(6, String.class, "creator", false, "CREATOR");
        public final static Property CourseName = new Property(7, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseId = new Property(8, String.class, "courseId", false, "COURSE_ID");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
    }


    public DownloadFileDao(DaoConfig config) {
        super(config);
    }

    public DownloadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true turns creating over an existing table into a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite issue ids that are never reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"SIZE\" REAL NOT NULL ," + // 2: size
                "\"PATH\" TEXT," + // 3: path
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: createAt
                "\"CREATOR\" TEXT," + // 6: creator
                "\"COURSE_NAME\" TEXT," + // 7: courseName
                "\"COURSE_ID\" TEXT," + // 8: courseId
                "\"USER_ID\" TEXT," + // 9: userId
                "\"TYPE\" INTEGER NOT NULL );"); // 10: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadFile entity) {
        // Null string fields are skipped below. Without clearing first, a reused statement would
        // keep the values bound for the previous entity in those positions.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id stays unbound, that is NULL, so SQLite assigns a new id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        // size, createAt and type are primitives and are always bound, which the NOT NULL columns
        // require.
        stmt.bindDouble(3, entity.getSize());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
        stmt.bindLong(6, entity.getCreateAt());

        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(7, creator);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(8, courseName);
        }

        String courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindString(9, courseId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
        stmt.bindLong(11, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadFile entity) {
        // Adapts a raw SQLite statement to greenDAO's statement interface, so both overloads share
        // the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start. A NULL _id reads as null
        // rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadFile readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; the NOT NULL columns are read directly, with no null
        // check.
        DownloadFile entity = new DownloadFile( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
                cursor.getDouble(offset + 2), // size
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
                cursor.getLong(offset + 5), // createAt
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // creator
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // courseName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // courseId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
                cursor.getInt(offset + 10) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadFile entity, int offset) {
        // Refills an existing entity in place, field by field in column order, so an object
        // already held can be refreshed from the row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSize(cursor.getDouble(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateAt(cursor.getLong(offset + 5));
        entity.setCreator(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCourseName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCourseId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadFile entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so the object carries its key after
        // insert.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadFile entity) {
        // A null entity gives a null key here rather than an exception; hasKey below has no such
        // check and needs a non-null entity.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadFile entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
