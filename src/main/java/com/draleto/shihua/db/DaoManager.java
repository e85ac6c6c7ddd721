/*
 * Opens one greenDAO database per terminal on demand and hands out sessions through a single
 * process-wide instance. getDaoSession opens the database on first use, naming it from the
 * terminal's phone and tid, and then builds a fresh session from the shared DaoMaster on every
 * call. open can also be called directly with an explicit name, which replaces the stored
 * database, master and session. close ends any open transaction before closing the shared
 * database, and the nested helper upgrades the schema.
 */
package com.draleto.shihua.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.Utils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.db.dao.DaoMaster;
import com.draleto.shihua.db.dao.DaoSession;
import com.draleto.shihua.db.dao.SHMessageDao;
import com.draleto.shihua.db.dao.SHMessageLastDao;
import com.draleto.shihua.db.dao.UserInfoDao;

import org.greenrobot.greendao.database.Database;

public class DaoManager {

    private static boolean encrypted = true;
    //前缀
    private static String encryptedPrefix = "shihua-db-encrypted-";


    /**
     * open puts this prefix before the name it is given, so the name "abc-7" opens the file
     * "shihua-db-abc-7".
     */
    private static String dbPrefix = "shihua-db-";


    private static DaoManager instance;

    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private Database database;

    /**
     * creates new dao manager.
     */
    private DaoManager() {
    }

    /**
     * gets daomanger instance
     *
     * @return daomanger instance
     */
    public static DaoManager getInstance() {
        // Double-checked locking: once the instance exists, callers skip the lock; the inner check
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void open(Context context, String name) {
        String dbName = dbPrefix + name;
        database = new DatabaseHelper(context, dbName).getWritableDb();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * gets DaoSession.
     *
     * @return DaoSession
     */
    public synchronized DaoSession getDaoSession() {
        // The database is opened only while no master exists; the name is the phone, a dash, then
        // the tid.
        if (daoMaster == null) {
            Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
            String name = String.format("%s-%s", terminal.getPhone(), terminal.getTid());
            open(Utils.getApp().getApplicationContext(), name);
        }
        // Each call returns a new session, so callers do not share one session's entity cache.
        daoSession = daoMaster.newSession();
        return daoSession;
    }


    /**
     * 关闭数据库
     */
    public synchronized boolean close() {
        // Any transaction still open is ended, without being marked successful, before the
        // database is closed.
        if (database.inTransaction()) {
            database.endTransaction();
        }
        database.close();
        return true;
    }


    class DatabaseHelper extends DaoMaster.OpenHelper {

        public DatabaseHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Passing true creates only the tables that do not exist yet, so existing tables and
            // their rows are kept.
            DaoMaster.createAllTables(db, true);
        }


        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The base upgrade runs first. Each version check is independent, so an upgrade from
            // version 7 migrates both the message tables and the user info table.
            super.onUpgrade(db, oldVersion, newVersion);
            if (oldVersion < 8) {
                MigrationHelper.migrate(db, SHMessageDao.class, SHMessageLastDao.class);
            }
            if(oldVersion <9){
                MigrationHelper.migrate(db, UserInfoDao.class);
            }
        }
    }
}
