/*
 * Maps HistoryBean to the HISTORY_BEAN table for greenDAO in the same way AddressBeanDao maps its
 * entity: Properties fixes each column's ordinal and name, both bindValues overloads write an
 * entity at ordinal + 1, and both readEntity methods read it back at offset + ordinal. The one
 * non-text column, IS_IN, holds a primitive boolean as an integer, so it has no null case in
 * either direction. Reordering a column means editing createTable, Properties, both bindValues and
 * both readEntity together.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_BEAN".
 */
public class HistoryBeanDao extends AbstractDao<HistoryBean, Long> {

    /**
     * Repeated literally in createTable and dropTable, so a rename must change all three.
     */
    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Properties of entity HistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the positions used by bindValues (plus one) and readEntity (plus
         * offset).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property History_id = new Property(1, String.class, "history_id", false, "HISTORY_ID");
        public final static Property Carnum_num = new Property(2, String.class, "carnum_num", false, "CARNUM_NUM");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        /** Stored as 1 or 0. */
        public final static Property IsIn = new Property(4, boolean.class, "isIn", false, "IS_IN");
        public final static Property ImgPath = new Property(5, String.class, "imgPath", false, "IMG_PATH");
    }


    public HistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and IS_IN carry constraints; the text columns accept NULL, which bindValues
        // produces by leaving them unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HISTORY_ID\" TEXT," + // 1: history_id
                "\"CARNUM_NUM\" TEXT," + // 2: carnum_num
                "\"TIME\" TEXT," + // 3: time
                "\"IS_IN\" INTEGER NOT NULL ," + // 4: isIn
                "\"IMG_PATH\" TEXT);"); // 5: imgPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryBean entity) {
        // Clears the previous entity's parameters, so an unbound text column below stores NULL:
        // imgPath null after a bean that had a path stores NULL, not the old path.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        String carnum_num = entity.getCarnum_num();
        if (carnum_num != null) {
            stmt.bindString(3, carnum_num);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // NOT NULL column, so always bound.
        stmt.bindLong(5, entity.getIsIn() ? 1L: 0L);
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(6, imgPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String history_id = entity.getHistory_id();
        if (history_id != null) {
            stmt.bindString(2, history_id);
        }
 
        String carnum_num = entity.getCarnum_num();
        if (carnum_num != null) {
            stmt.bindString(3, carnum_num);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // Same encoding as the DatabaseStatement overload; the two must stay in step.
        stmt.bindLong(5, entity.getIsIn() ? 1L: 0L);
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(6, imgPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the start of the entity's block; a NULL key gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryBean readEntity(Cursor cursor, int offset) {
        // isIn has no isNull check because its column is NOT NULL, and any nonzero value reads as
        // true, so a stored 1 gives true and 0 gives false.
        HistoryBean entity = new HistoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // history_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // carnum_num
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getShort(offset + 4) != 0, // isIn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // imgPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarnum_num(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same mapping as the constructor form, overwriting each field of an existing instance.
        entity.setIsIn(cursor.getShort(offset + 4) != 0);
        entity.setImgPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryBean entity, long rowId) {
        // Copies SQLite's new row id into the entity, so later updates or deletes of this instance
        // find its row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HistoryBean entity) {
        // Expects a non-null entity; a null id means no row yet, and the unbound _id then lets
        // SQLite assign one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters for every column, which updateKeyAfterInsert and the in-place
        // readEntity require.
        return true;
    }
    
}
