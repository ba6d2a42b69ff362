/*
 * Maps AddressBean to the ADDRESS_BEAN table for greenDAO: Properties gives each field a column
 * ordinal and name, createTable and dropTable manage the schema, the bindValues overloads copy an
 * entity into a statement, and the readEntity methods copy a cursor row back. All of them share
 * the column positions: bind index is ordinal + 1 and cursor index is offset + ordinal, so adding
 * or reordering a column means changing every one together. Keys are the autoincrement _id,
 * written back into the entity after insert.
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
 * DAO for table "ADDRESS_BEAN".
 */
public class AddressBeanDao extends AbstractDao<AddressBean, Long> {

    /**
     * Table name for greenDAO; createTable and dropTable spell it out again, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "ADDRESS_BEAN";

    /**
     * Properties of entity AddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's ordinal, the order readEntity and bindValues rely on;
         * Id is the primary key and maps to SQLite's _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Province_id = new Property(1, String.class, "province_id", false, "PROVINCE_ID");
        public final static Property Province_name = new Property(2, String.class, "province_name", false, "PROVINCE_NAME");
        public final static Property Province_code = new Property(3, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City_name = new Property(4, String.class, "city_name", false, "CITY_NAME");
        public final static Property City_code = new Property(5, String.class, "city_code", false, "CITY_CODE");
    }


    public AddressBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left untouched; with false the statement
        // fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROVINCE_ID\" TEXT," + // 1: province_id
                "\"PROVINCE_NAME\" TEXT," + // 2: province_name
                "\"PROVINCE_CODE\" TEXT," + // 3: province_code
                "\"CITY_NAME\" TEXT," + // 4: city_name
                "\"CITY_CODE\" TEXT);"); // 5: city_code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBean entity) {
        // Statements are reused between entities; clearing first makes every null field below go
        // in as SQL NULL, so a bean with city_code null written after one with A stores NULL, not
        // A.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindString(2, province_id);
        }
 
        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(3, province_name);
        }
 
        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(4, province_code);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(5, city_name);
        }
 
        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(6, city_code);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; both overloads must stay identical when a column
     * changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindString(2, province_id);
        }
 
        String province_name = entity.getProvince_name();
        if (province_name != null) {
            stmt.bindString(3, province_name);
        }
 
        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(4, province_code);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(5, city_name);
        }
 
        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(6, city_code);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor; offset lets that block
        // start after other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL reads back as a null field; without
        // the check a NULL id would read as 0.
        AddressBean entity = new AddressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // province_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // province_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // city_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // city_code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AddressBean entity, int offset) {
        // Refreshes an existing instance in place with the same mapping, overwriting every field,
        // nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvince_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProvince_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCity_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AddressBean entity, long rowId) {
        // Stores the new row id in the entity, so hasKey is true from then on and later updates or
        // deletes of this instance find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AddressBean entity) {
        // Returns null for a null entity, whereas hasKey calls getId on the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AddressBean entity) {
        // A null id marks an entity with no row yet; bindValues then leaves _id unbound, so SQLite
        // assigns the next autoincrement value.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity has setters for every column, which updateKeyAfterInsert and the
        // in-place readEntity use.
        return true;
    }
    
}
