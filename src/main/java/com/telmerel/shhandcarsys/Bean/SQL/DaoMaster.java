/*
 * Sets up the greenDAO schema at version 11 for three entity tables: AddressBean, CarNumBean and
 * HistoryBean. The static helpers create or drop all three tables together. OpenHelper creates
 * them on a new database, and DevOpenHelper rebuilds them on any version change. A DaoMaster
 * registers the three DAO classes so that newSession can hand their configs to a DaoSession.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers. A database stored with a different version triggers onUpgrade on
     * the next open.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each table is independent, so the order only affects which CREATE runs first. A failure,
        // for example with ifNotExists false on an existing table, stops the remaining creates.
        AddressBeanDao.createTable(db, ifNotExists);
        CarNumBeanDao.createTable(db, ifNotExists);
        HistoryBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AddressBeanDao.dropTable(db, ifExists);
        CarNumBeanDao.dropTable(db, ifExists);
        HistoryBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because onUpgrade is left to subclasses. onCreate runs when the database file is
     * created for the first time.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is safe here because a newly created database cannot already contain these
            // tables.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true tolerates tables missing from an older schema. onCreate then rebuilds
            // empty tables, so all stored rows are discarded on every version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // The DaoSession constructor reads the entries for all three classes from daoConfigMap.
        // Each DAO must therefore be registered here before newSession is called.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressBeanDao.class);
        registerDaoClass(CarNumBeanDao.class);
        registerDaoClass(HistoryBeanDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so within one session the same row returns
        // the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /** Opens the named database with a DevOpenHelper and returns a new session. */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the database, which runs onCreate or onUpgrade as needed before the
        // session is built.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    } 
    
}
