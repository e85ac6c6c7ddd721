package com.draleto.shihua.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draleto.shihua.db.bean.CallRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALL_RECORD".
 */
public class CallRecordDao extends AbstractDao<CallRecord, Long> {

    public static final String TABLENAME = "CALL_RECORD";

    /**
     * Properties of entity CallRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsCallOut = new Property(1, boolean.class, "isCallOut", false, "IS_CALL_OUT");
        public final static Property Tid = new Property(2, String.class, "tid", false, "TID");
        public final static Property Number = new Property(3, String.class, "number", false, "NUMBER");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property MyBoxId = new Property(6, int.class, "myBoxId", false, "MY_BOX_ID");
        public final static Property Number95 = new Property(7, String.class, "number95", false, "NUMBER95");
        public final static Property Avatar = new Property(8, String.class, "avatar", false, "AVATAR");
        public final static Property RemoteBoxId = new Property(9, int.class, "remoteBoxId", false, "REMOTE_BOX_ID");
        public final static Property StartTime = new Property(10, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property ConnectTime = new Property(11, java.util.Date.class, "connectTime", false, "CONNECT_TIME");
        public final static Property IsConnected = new Property(12, boolean.class, "isConnected", false, "IS_CONNECTED");
        public final static Property Duration = new Property(13, int.class, "duration", false, "DURATION");
    }


    public CallRecordDao(DaoConfig config) {
        super(config);
    }

    public CallRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_CALL_OUT\" INTEGER NOT NULL ," + // 1: isCallOut
                "\"TID\" TEXT NOT NULL ," + // 2: tid
                "\"NUMBER\" TEXT NOT NULL ," + // 3: number
                "\"NAME\" TEXT NOT NULL ," + // 4: name
                "\"TYPE\" TEXT NOT NULL ," + // 5: type
                "\"MY_BOX_ID\" INTEGER NOT NULL ," + // 6: myBoxId
                "\"NUMBER95\" TEXT NOT NULL ," + // 7: number95
                "\"AVATAR\" TEXT NOT NULL ," + // 8: avatar
                "\"REMOTE_BOX_ID\" INTEGER NOT NULL ," + // 9: remoteBoxId
                "\"START_TIME\" INTEGER NOT NULL ," + // 10: startTime
                "\"CONNECT_TIME\" INTEGER NOT NULL ," + // 11: connectTime
                "\"IS_CONNECTED\" INTEGER NOT NULL ," + // 12: isConnected
                "\"DURATION\" INTEGER NOT NULL );"); // 13: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsCallOut() ? 1L : 0L);
        stmt.bindString(3, entity.getTid());
        stmt.bindString(4, entity.getNumber());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getType());
        stmt.bindLong(7, entity.getMyBoxId());
        stmt.bindString(8, entity.getNumber95());
        stmt.bindString(9, entity.getAvatar());
        stmt.bindLong(10, entity.getRemoteBoxId());
        stmt.bindLong(11, entity.getStartTime().getTime());
        stmt.bindLong(12, entity.getConnectTime().getTime());
        stmt.bindLong(13, entity.getIsConnected() ? 1L : 0L);
        stmt.bindLong(14, entity.getDuration());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsCallOut() ? 1L : 0L);
        stmt.bindString(3, entity.getTid());
        stmt.bindString(4, entity.getNumber());
        stmt.bindString(5, entity.getName());
        stmt.bindString(6, entity.getType());
        stmt.bindLong(7, entity.getMyBoxId());
        stmt.bindString(8, entity.getNumber95());
        stmt.bindString(9, entity.getAvatar());
        stmt.bindLong(10, entity.getRemoteBoxId());
        stmt.bindLong(11, entity.getStartTime().getTime());
        stmt.bindLong(12, entity.getConnectTime().getTime());
        stmt.bindLong(13, entity.getIsConnected() ? 1L : 0L);
        stmt.bindLong(14, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CallRecord readEntity(Cursor cursor, int offset) {
        CallRecord entity = new CallRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // isCallOut
                cursor.getString(offset + 2), // tid
                cursor.getString(offset + 3), // number
                cursor.getString(offset + 4), // name
                cursor.getString(offset + 5), // type
                cursor.getInt(offset + 6), // myBoxId
                cursor.getString(offset + 7), // number95
                cursor.getString(offset + 8), // avatar
                cursor.getInt(offset + 9), // remoteBoxId
                new java.util.Date(cursor.getLong(offset + 10)), // startTime
                new java.util.Date(cursor.getLong(offset + 11)), // connectTime
                cursor.getShort(offset + 12) != 0, // isConnected
                cursor.getInt(offset + 13) // duration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CallRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsCallOut(cursor.getShort(offset + 1) != 0);
        entity.setTid(cursor.getString(offset + 2));
        entity.setNumber(cursor.getString(offset + 3));
        entity.setName(cursor.getString(offset + 4));
        entity.setType(cursor.getString(offset + 5));
        entity.setMyBoxId(cursor.getInt(offset + 6));
        entity.setNumber95(cursor.getString(offset + 7));
        entity.setAvatar(cursor.getString(offset + 8));
        entity.setRemoteBoxId(cursor.getInt(offset + 9));
        entity.setStartTime(new java.util.Date(cursor.getLong(offset + 10)));
        entity.setConnectTime(new java.util.Date(cursor.getLong(offset + 11)));
        entity.setIsConnected(cursor.getShort(offset + 12) != 0);
        entity.setDuration(cursor.getInt(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(CallRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CallRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
