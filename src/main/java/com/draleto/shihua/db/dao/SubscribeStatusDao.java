package com.draleto.shihua.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draleto.shihua.db.bean.SubscribeStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SUBSCRIBE_STATUS".
 */
public class SubscribeStatusDao extends AbstractDao<SubscribeStatus, String> {

    public static final String TABLENAME = "SUBSCRIBE_STATUS";

    /**
     * Properties of entity SubscribeStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Jid = new Property(0, String.class, "jid", true, "JID");
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Info = new Property(4, String.class, "info", false, "INFO");
        public final static Property IsPending = new Property(5, boolean.class, "isPending", false, "IS_PENDING");
        public final static Property IsRequest = new Property(6, boolean.class, "isRequest", false, "IS_REQUEST");
        public final static Property IsRead = new Property(7, boolean.class, "isRead", false, "IS_READ");
        public final static Property ItemType = new Property(8, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property Time = new Property(9, java.util.Date.class, "time", false, "TIME");
    }


    public SubscribeStatusDao(DaoConfig config) {
        super(config);
    }

    public SubscribeStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_STATUS\" (" + //
                "\"JID\" TEXT PRIMARY KEY NOT NULL ," + // 0: jid
                "\"TID\" TEXT NOT NULL ," + // 1: tid
                "\"NAME\" TEXT," + // 2: name
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"INFO\" TEXT," + // 4: info
                "\"IS_PENDING\" INTEGER NOT NULL ," + // 5: isPending
                "\"IS_REQUEST\" INTEGER NOT NULL ," + // 6: isRequest
                "\"IS_READ\" INTEGER NOT NULL ," + // 7: isRead
                "\"ITEM_TYPE\" TEXT," + // 8: itemType
                "\"TIME\" INTEGER);"); // 9: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBSCRIBE_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubscribeStatus entity) {
        stmt.clearBindings();

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }
        stmt.bindString(2, entity.getTid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(5, info);
        }
        stmt.bindLong(6, entity.getIsPending() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsRequest() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsRead() ? 1L : 0L);

        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(9, itemType);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(10, time.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubscribeStatus entity) {
        stmt.clearBindings();

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(1, jid);
        }
        stmt.bindString(2, entity.getTid());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(5, info);
        }
        stmt.bindLong(6, entity.getIsPending() ? 1L : 0L);
        stmt.bindLong(7, entity.getIsRequest() ? 1L : 0L);
        stmt.bindLong(8, entity.getIsRead() ? 1L : 0L);

        String itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindString(9, itemType);
        }

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(10, time.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SubscribeStatus readEntity(Cursor cursor, int offset) {
        SubscribeStatus entity = new SubscribeStatus( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jid
                cursor.getString(offset + 1), // tid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // info
                cursor.getShort(offset + 5) != 0, // isPending
                cursor.getShort(offset + 6) != 0, // isRequest
                cursor.getShort(offset + 7) != 0, // isRead
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // itemType
                cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SubscribeStatus entity, int offset) {
        entity.setJid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTid(cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsPending(cursor.getShort(offset + 5) != 0);
        entity.setIsRequest(cursor.getShort(offset + 6) != 0);
        entity.setIsRead(cursor.getShort(offset + 7) != 0);
        entity.setItemType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }

    @Override
    protected final String updateKeyAfterInsert(SubscribeStatus entity, long rowId) {
        return entity.getJid();
    }

    @Override
    public String getKey(SubscribeStatus entity) {
        if(entity != null) {
            return entity.getJid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubscribeStatus entity) {
        return entity.getJid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
