package com.draleto.shihua.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 9;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CallRecordDao.createTable(db, ifNotExists);
        EmployeeDao.createTable(db, ifNotExists);
        EnterpriseDao.createTable(db, ifNotExists);
        IndustryDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        SHMessageDao.createTable(db, ifNotExists);
        SHMessageLastDao.createTable(db, ifNotExists);
        SubscribeStatusDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CallRecordDao.dropTable(db, ifExists);
        EmployeeDao.dropTable(db, ifExists);
        EnterpriseDao.dropTable(db, ifExists);
        IndustryDao.dropTable(db, ifExists);
        LocationDao.dropTable(db, ifExists);
        OrganizationDao.dropTable(db, ifExists);
        SHMessageDao.dropTable(db, ifExists);
        SHMessageLastDao.dropTable(db, ifExists);
        SubscribeStatusDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CallRecordDao.class);
        registerDaoClass(EmployeeDao.class);
        registerDaoClass(EnterpriseDao.class);
        registerDaoClass(IndustryDao.class);
        registerDaoClass(LocationDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(SHMessageDao.class);
        registerDaoClass(SHMessageLastDao.class);
        registerDaoClass(SubscribeStatusDao.class);
        registerDaoClass(UserInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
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
            createAllTables(db, false);
        }
    }

}
