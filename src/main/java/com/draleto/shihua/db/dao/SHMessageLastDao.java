package com.draleto.shihua.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draleto.shihua.db.bean.SHMessageLast;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHMESSAGE_LAST".
 */
public class SHMessageLastDao extends AbstractDao<SHMessageLast, Long> {

    public static final String TABLENAME = "SHMESSAGE_LAST";

    /**
     * Properties of entity SHMessageLast.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LogId = new Property(1, String.class, "logId", false, "LOG_ID");
        public final static Property Jid = new Property(2, String.class, "jid", false, "JID");
        public final static Property Tid = new Property(3, String.class, "tid", false, "TID");
        public final static Property IsEnterprise = new Property(4, boolean.class, "isEnterprise", false, "IS_ENTERPRISE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property UnReadNum = new Property(7, Integer.class, "unReadNum", false, "UN_READ_NUM");
        public final static Property SenderType = new Property(8, String.class, "senderType", false, "SENDER_TYPE");
        public final static Property IsDraft = new Property(9, boolean.class, "isDraft", false, "IS_DRAFT");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "AVATAR");
        public final static Property NoDisturb = new Property(12, boolean.class, "noDisturb", false, "NO_DISTURB");
        public final static Property SenderTid = new Property(13, String.class, "senderTid", false, "SENDER_TID");
        public final static Property SenderName = new Property(14, String.class, "senderName", false, "SENDER_NAME");
    }


    public SHMessageLastDao(DaoConfig config) {
        super(config);
    }

    public SHMessageLastDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHMESSAGE_LAST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOG_ID\" TEXT NOT NULL ," + // 1: logId
                "\"JID\" TEXT NOT NULL ," + // 2: jid
                "\"TID\" TEXT NOT NULL ," + // 3: tid
                "\"IS_ENTERPRISE\" INTEGER NOT NULL ," + // 4: isEnterprise
                "\"CONTENT\" TEXT NOT NULL ," + // 5: content
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"UN_READ_NUM\" INTEGER NOT NULL ," + // 7: unReadNum
                "\"SENDER_TYPE\" TEXT," + // 8: senderType
                "\"IS_DRAFT\" INTEGER NOT NULL ," + // 9: isDraft
                "\"NAME\" TEXT," + // 10: name
                "\"AVATAR\" TEXT," + // 11: avatar
                "\"NO_DISTURB\" INTEGER NOT NULL ," + // 12: noDisturb
                "\"SENDER_TID\" TEXT," + // 13: senderTid
                "\"SENDER_NAME\" TEXT);"); // 14: senderName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHMESSAGE_LAST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SHMessageLast entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getLogId());
        stmt.bindString(3, entity.getJid());
        stmt.bindString(4, entity.getTid());
        stmt.bindLong(5, entity.getIsEnterprise() ? 1L : 0L);
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getUnReadNum());

        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(9, senderType);
        }
        stmt.bindLong(10, entity.getIsDraft() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
        stmt.bindLong(13, entity.getNoDisturb() ? 1L : 0L);

        String senderTid = entity.getSenderTid();
        if (senderTid != null) {
            stmt.bindString(14, senderTid);
        }

        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(15, senderName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SHMessageLast entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getLogId());
        stmt.bindString(3, entity.getJid());
        stmt.bindString(4, entity.getTid());
        stmt.bindLong(5, entity.getIsEnterprise() ? 1L : 0L);
        stmt.bindString(6, entity.getContent());
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getUnReadNum());

        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(9, senderType);
        }
        stmt.bindLong(10, entity.getIsDraft() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
        stmt.bindLong(13, entity.getNoDisturb() ? 1L : 0L);

        String senderTid = entity.getSenderTid();
        if (senderTid != null) {
            stmt.bindString(14, senderTid);
        }

        String senderName = entity.getSenderName();
        if (senderName != null) {
            stmt.bindString(15, senderName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SHMessageLast readEntity(Cursor cursor, int offset) {
        SHMessageLast entity = new SHMessageLast( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // logId
                cursor.getString(offset + 2), // jid
                cursor.getString(offset + 3), // tid
                cursor.getShort(offset + 4) != 0, // isEnterprise
                cursor.getString(offset + 5), // content
                cursor.getLong(offset + 6), // time
                cursor.getInt(offset + 7), // unReadNum
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // senderType
                cursor.getShort(offset + 9) != 0, // isDraft
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatar
                cursor.getShort(offset + 12) != 0, // noDisturb
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // senderTid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // senderName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SHMessageLast entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLogId(cursor.getString(offset + 1));
        entity.setJid(cursor.getString(offset + 2));
        entity.setTid(cursor.getString(offset + 3));
        entity.setIsEnterprise(cursor.getShort(offset + 4) != 0);
        entity.setContent(cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setUnReadNum(cursor.getInt(offset + 7));
        entity.setSenderType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsDraft(cursor.getShort(offset + 9) != 0);
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNoDisturb(cursor.getShort(offset + 12) != 0);
        entity.setSenderTid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSenderName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(SHMessageLast entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SHMessageLast entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SHMessageLast entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
