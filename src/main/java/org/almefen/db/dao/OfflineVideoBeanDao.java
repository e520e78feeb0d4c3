/*
 * Maps OfflineVideoBean objects to rows of the OFFLINE_VIDEO_BEAN table for greenDAO's
 * AbstractDao. Properties gives each column an ordinal, a Java type, a field name and a column
 * name, and createTable lays the columns out in that same order. bindValues writes an entity into
 * a statement's 1-based parameters (ordinal plus one), while both readEntity methods read a cursor
 * at offset plus ordinal. Nullable fields become SQL NULL by staying unbound after clearBindings;
 * int and long fields are always bound. After an insert, updateKeyAfterInsert copies the generated
 * row id back into the entity, and getKey and hasKey read it from there.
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

import org.almefen.db.entity.OfflineVideoBean;

/**
 * DAO for table "OFFLINE_VIDEO_BEAN" (entity OfflineVideoBean), in the form greenDAO's generator
 * gives.
 */
public class OfflineVideoBeanDao extends AbstractDao<OfflineVideoBean, Long> {

    /**
     * Must match the quoted table name in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "OFFLINE_VIDEO_BEAN";

    /**
     * Properties of entity OfflineVideoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the column read at offset + 0 and bound as parameter 1; the true flag marks
         * the primary key. The type is Long so an entity not yet inserted can hold null.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MSavePath = new Property(1, String.class, "mSavePath", false, "M_SAVE_PATH");
        /**
         * A primitive int, so its column is NOT NULL and bindValues binds it without a null check.
         */
        public final static Property MProgress = new Property(2, int.class, "mProgress", false, "M_PROGRESS");
        public final static Property MVid = new Property(3, String.class, "mVid", false, "M_VID");
        public final static Property SupplierId = new Property(4, int.class, "supplierId", false, "SUPPLIER_ID");
        /**
         * The column name string must stay the same as the one in createTable, or queries built
         * from this Property point at no column.
         */
        public final static Property ChapterTile = new Property(5, String.class, "chapterTile", false, "CHAPTER_TILE");
        public final static Property ChapterId = new Property(6, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property MTitle = new Property(7, String.class, "mTitle", false, "M_TITLE");
        public final static Property MSize = new Property(8, long.class, "mSize", false, "M_SIZE");
        public final static Property CoursesName = new Property(9, String.class, "coursesName", false, "COURSES_NAME");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property ProductHistoryId = new Property(11, String.class, "productHistoryId", false, "PRODUCT_HISTORY_ID");
    }


    public OfflineVideoBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao together with the table config.
     */
    public OfflineVideoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes CREATE TABLE fail when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals, the bind indexes and the
        // readEntity offsets. With _id left unbound, INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite
        // assign the id; the three primitive columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_VIDEO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"M_SAVE_PATH\" TEXT," + // 1: mSavePath
                "\"M_PROGRESS\" INTEGER NOT NULL ," + // 2: mProgress
                "\"M_VID\" TEXT," + // 3: mVid
                "\"SUPPLIER_ID\" INTEGER NOT NULL ," + // 4: supplierId
                "\"CHAPTER_TILE\" TEXT," + // 5: chapterTile
                "\"CHAPTER_ID\" TEXT," + // 6: chapterId
                "\"M_TITLE\" TEXT," + // 7: mTitle
                "\"M_SIZE\" INTEGER NOT NULL ," + // 8: mSize
                "\"COURSES_NAME\" TEXT," + // 9: coursesName
                "\"STATUS\" TEXT," + // 10: status
                "\"PRODUCT_HISTORY_ID\" TEXT);"); // 11: productHistoryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_VIDEO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineVideoBean entity) {
        // The statement may be reused between entities; without clearing, a null field would keep
        // the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null id leaves parameter 1 unbound, so it is NULL and SQLite generates the row id on
        // insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mSavePath = entity.getMSavePath();
        if (mSavePath != null) {
            stmt.bindString(2, mSavePath);
        }
        // Index is ordinal plus one: mProgress has ordinal 2, so it binds to parameter 3.
        stmt.bindLong(3, entity.getMProgress());

        String mVid = entity.getMVid();
        if (mVid != null) {
            stmt.bindString(4, mVid);
        }
        stmt.bindLong(5, entity.getSupplierId());

        String chapterTile = entity.getChapterTile();
        if (chapterTile != null) {
            stmt.bindString(6, chapterTile);
        }

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(7, chapterId);
        }

        String mTitle = entity.getMTitle();
        if (mTitle != null) {
            stmt.bindString(8, mTitle);
        }
        stmt.bindLong(9, entity.getMSize());

        String coursesName = entity.getCoursesName();
        if (coursesName != null) {
            stmt.bindString(10, coursesName);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }

        String productHistoryId = entity.getProductHistoryId();
        if (productHistoryId != null) {
            stmt.bindString(12, productHistoryId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineVideoBean entity) {
        // Wraps the Android statement so that both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets a caller read this entity from a cursor whose columns start later; with
        // offset 5 the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OfflineVideoBean readEntity(Cursor cursor, int offset) {
        // Argument order must match both the OfflineVideoBean constructor and the column order.
        // For example, with offset 0 mSize comes from column 8, and with offset 12 from column 20.
        OfflineVideoBean entity = new OfflineVideoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mSavePath
                cursor.getInt(offset + 2), // mProgress
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mVid
                cursor.getInt(offset + 4), // supplierId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterTile
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chapterId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mTitle
                cursor.getLong(offset + 8), // mSize
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coursesName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // productHistoryId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineVideoBean entity, int offset) {
        // Fills an existing entity in place, using the same columns and null handling as the
        // readEntity above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMSavePath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check here, because M_PROGRESS, SUPPLIER_ID and M_SIZE are declared NOT NULL.
        entity.setMProgress(cursor.getInt(offset + 2));
        entity.setMVid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSupplierId(cursor.getInt(offset + 4));
        entity.setChapterTile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMSize(cursor.getLong(offset + 8));
        entity.setCoursesName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setProductHistoryId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(OfflineVideoBean entity, long rowId) {
        // Copying the insert's row id into the entity lets later update or delete calls find its
        // row; the same value is returned as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OfflineVideoBean entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineVideoBean entity) {
        // True once the entity has been inserted or loaded with its id.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao's update operations on this entity.
        return true;
    }

}
