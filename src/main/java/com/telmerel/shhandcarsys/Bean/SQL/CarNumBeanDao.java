/*
 * Maps CarNumBean objects to rows of the CAR_NUM_BEAN table for greenDAO. Properties describes the
 * thirteen columns, createTable and dropTable manage the table itself, the two bindValues
 * overloads write an entity's fields into statement parameters, and readKey and both readEntity
 * methods read them back from a cursor. All of these rely on one shared column order: property
 * ordinal n is cursor column offset + n and statement parameter n + 1. Adding or reordering a
 * field therefore means changing every one of them together. The id is the row key, and an entity
 * inserted without one receives the database rowid through updateKeyAfterInsert.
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
 * DAO for table "CAR_NUM_BEAN".
 */
public class CarNumBeanDao extends AbstractDao<CarNumBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CAR_NUM_BEAN";

    /**
     * Properties of entity CarNumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name. Id is
         * the only primary-key property and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CarNumBeanSqlUtil looks records up by this column, and createTable declares it UNIQUE.
         */
        public final static Property Carnum_num = new Property(1, String.class, "carnum_num", false, "CARNUM_NUM");
        public final static Property Province_id = new Property(2, String.class, "province_id", false, "PROVINCE_ID");
        public final static Property Province_name = new Property(3, String.class, "province_name", false, "PROVINCE_NAME");
        public final static Property Province_code = new Property(4, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City_name = new Property(5, String.class, "city_name", false, "CITY_NAME");
        public final static Property City_code = new Property(6, String.class, "city_code", false, "CITY_CODE");
        public final static Property Car_type = new Property(7, String.class, "car_type", false, "CAR_TYPE");
        public final static Property Time_start = new Property(8, String.class, "time_start", false, "TIME_START");
        public final static Property Time_end = new Property(9, String.class, "time_end", false, "TIME_END");
        public final static Property User_phone = new Property(10, String.class, "user_phone", false, "USER_PHONE");
        public final static Property User_name = new Property(11, String.class, "user_name", false, "USER_NAME");
        public final static Property User_other = new Property(12, String.class, "user_other", false, "USER_OTHER");
    }


    /**
     * Builds a DAO with no session, so it has no link back to a DaoSession.
     */
    public CarNumBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes its own cloned config so identity caching is scoped to that
     * session.
     */
    public CarNumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE statement fails if the table is already present.
        // DaoMaster.OpenHelper.onCreate calls it that way because the database is new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused. UNIQUE on CARNUM_NUM
        // turns a second row with the same plate into a constraint conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_NUM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CARNUM_NUM\" TEXT UNIQUE ," + // 1: carnum_num
                "\"PROVINCE_ID\" TEXT," + // 2: province_id
                "\"PROVINCE_NAME\" TEXT," + // 3: province_name
                "\"PROVINCE_CODE\" TEXT," + // 4: province_code
                "\"CITY_NAME\" TEXT," + // 5: city_name
                "\"CITY_CODE\" TEXT," + // 6: city_code
                "\"CAR_TYPE\" TEXT," + // 7: car_type
                "\"TIME_START\" TEXT," + // 8: time_start
                "\"TIME_END\" TEXT," + // 9: time_end
                "\"USER_PHONE\" TEXT," + // 10: user_phone
                "\"USER_NAME\" TEXT," + // 11: user_name
                "\"USER_OTHER\" TEXT);"); // 12: user_other
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop run even where the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_NUM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarNumBean entity) {
        // Statements are reused across entities, and a null field skips its bind. Without
        // clearing, that parameter would keep the previous entity's value; after clearing it stays
        // NULL. With a null id, _id is NULL and SQLite generates the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite parameters are 1-based, so each index is the property ordinal plus one. For
            // example, id (ordinal 0) binds to 1 and user_other (ordinal 12) binds to 13.
            stmt.bindLong(1, id);
        }
 
        String carnum_num = entity.getCarnum_num();
        if (carnum_num != null) {
            stmt.bindString(2, carnum_num);
        }
 
        String province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindString(3, province_id);
        }
 
        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(4, province_name);
        }
 
        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(5, province_code);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(6, city_name);
        }
 
        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(7, city_code);
        }
 
        String car_type = entity.getCar_type();
        if (car_type != null) {
            stmt.bindString(8, car_type);
        }
 
        String time_start = entity.getTime_start();
        if (time_start != null) {
            stmt.bindString(9, time_start);
        }
 
        String time_end = entity.getTime_end();
        if (time_end != null) {
            stmt.bindString(10, time_end);
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(11, user_phone);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(12, user_name);
        }
 
        String user_other = entity.getUser_other();
        if (user_other != null) {
            stmt.bindString(13, user_other);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarNumBean entity) {
        // Same mapping as the DatabaseStatement overload but on a raw Android SQLiteStatement.
        // Both overloads must bind identical indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String carnum_num = entity.getCarnum_num();
        if (carnum_num != null) {
            stmt.bindString(2, carnum_num);
        }
 
        String province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindString(3, province_id);
        }
 
        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(4, province_name);
        }
 
        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(5, province_code);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(6, city_name);
        }
 
        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(7, city_code);
        }
 
        String car_type = entity.getCar_type();
        if (car_type != null) {
            stmt.bindString(8, car_type);
        }
 
        String time_start = entity.getTime_start();
        if (time_start != null) {
            stmt.bindString(9, time_start);
        }
 
        String time_end = entity.getTime_end();
        if (time_end != null) {
            stmt.bindString(10, time_end);
        }
 
        String user_phone = entity.getUser_phone();
        if (user_phone != null) {
            stmt.bindString(11, user_phone);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(12, user_name);
        }
 
        String user_other = entity.getUser_other();
        if (user_other != null) {
            stmt.bindString(13, user_other);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0. A NULL column yields null, because getLong alone
        // cannot express a missing value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CarNumBean readEntity(Cursor cursor, int offset) {
        // offset allows reading from a cursor where this entity's columns start later. With offset
        // 3, the id is column 3 and user_other is column 15. The arguments follow the same
        // property order as Properties.
        CarNumBean entity = new CarNumBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // carnum_num
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // province_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // province_code
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city_code
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // car_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time_start
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // time_end
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // user_phone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // user_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // user_other
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarNumBean entity, int offset) {
        // Refreshes an existing instance in place rather than allocating a new one, using the same
        // column mapping as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCarnum_num(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvince_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProvince_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCar_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime_start(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime_end(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_phone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUser_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_other(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarNumBean entity, long rowId) {
        // Writes the generated rowid back so the caller's object now carries its key. If 7 is the
        // largest id ever used in the table, AUTOINCREMENT gives 8, and the entity's id becomes 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CarNumBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CarNumBean entity) {
        // A null id means the entity has no stored row key yet. The entity itself must be non-null
        // here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for this table, since the entity's fields are
        // changed through setters.
        return true;
    }
    
}
