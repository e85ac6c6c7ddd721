/*
 * Maps SHMessage objects to rows of the SQLite table SHMESSAGE through greenDAO. createTable and
 * dropTable manage the table and its two descending indexes on JID and TIME. The bindValues
 * overloads copy each field into statement parameters for inserts and updates, and the readEntity
 * overloads rebuild objects from cursor rows. Properties ordinals, the CREATE TABLE column order,
 * the bind indexes and the cursor offsets all follow one order: the column with ordinal n is bound
 * at parameter n+1 and read at offset+n. Booleans are stored as INTEGER 1 or 0, and the row key is
 * the text logId that the entity carries, not the SQLite rowid.
 */
package com.draleto.shihua.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draleto.shihua.db.bean.SHMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Typed with key class String, so AbstractDao identifies rows by logId through the getKey, hasKey
 * and readKey overrides below.
 */
public class SHMessageDao extends AbstractDao<SHMessage, String> {

    /**
     * createTable and dropTable repeat this name as literals, so renaming the table means changing
     * all three places.
     */
    public static final String TABLENAME = "SHMESSAGE";

    /**
     * Each Property's first argument is its column position. For example, Latitude has ordinal 24,
     * is bound at parameter 25 in bindValues and is read at cursor offset+24 in readEntity.
     */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag is true, which makes the String logId
         * the entity key.
         */
        public final static Property LogId
                = new Property(0, String.class, "logId", true, "LOG_ID");
        public final static Property IsSend
                = new Property(1, boolean.class, "isSend", false, "IS_SEND");
        public final static Property IsRead
                = new Property(2, boolean.class, "isRead", false, "IS_READ");
        public final static Property Jid
                = new Property(3, String.class, "jid", false, "JID");
        public final static Property Tid
                = new Property(4, String.class, "tid", false, "TID");
        public final static Property IsEnterprise
                = new Property(5, boolean.class, "isEnterprise", false, "IS_ENTERPRISE");
        public final static Property Name
                = new Property(6, String.class, "name", false, "NAME");
        public final static Property AvatarUrl
                = new Property(7, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Time
                = new Property(8, long.class, "time", false, "TIME");
        public final static Property UpdateTime
                = new Property(9, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property MessageType
                = new Property(10, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property SenderType
                = new Property(11, String.class, "senderType", false, "SENDER_TYPE");
        public final static Property SentStatus
                = new Property(12, String.class, "sentStatus", false, "SENT_STATUS");
        public final static Property MsgText
                = new Property(13, String.class, "msgText", false, "MSG_TEXT");
        /**
         * The only numeric property with a boxed type, so it can hold null. That matches
         * AUDIO_DURATION being the only INTEGER column without NOT NULL.
         */
        public final static Property AudioDuration
                = new Property(14, Integer.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property FileRemotePath
                = new Property(15, String.class, "fileRemotePath", false, "FILE_REMOTE_PATH");
        public final static Property FileLocalPath
                = new Property(16, String.class, "fileLocalPath", false, "FILE_LOCAL_PATH");
        public final static Property Width
                = new Property(17, int.class, "width", false, "WIDTH");
        public final static Property Height
                = new Property(18, int.class, "height", false, "HEIGHT");
        public final static Property FileName
                = new Property(19, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileSize
                = new Property(20, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileType
                = new Property(21, String.class, "fileType", false, "FILE_TYPE");
        public final static Property Address
                = new Property(22, String.class, "address", false, "ADDRESS");
        public final static Property LocationName
                = new Property(23, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property Latitude
                = new Property(24, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude
                = new Property(25, String.class, "longitude", false, "LONGITUDE");
        public final static Property ZoomLevel
                = new Property(26, String.class, "zoomLevel", false, "ZOOM_LEVEL");
        public final static Property UnRecordCount
                = new Property(27, int.class, "unRecordCount", false, "UN_RECORD_COUNT");
        public final static Property IsDispose
                = new Property(28, boolean.class, "isDispose", false, "IS_DISPOSE");
        public final static Property ControlType
                = new Property(29, String.class, "controlType", false, "CONTROL_TYPE");
        public final static Property ShowControlEnable
                = new Property(30, boolean.class, "showControlEnable", false, "SHOW_CONTROL_ENABLE");
    }


    public SHMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * This overload also takes the DaoSession that owns this DAO and passes it to AbstractDao.
     */
    public SHMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Primitive fields and jid get NOT NULL columns; every other String field and audioDuration
     * may be NULL. Passing ifNotExists true makes the call a no-op on a database that already has
     * the table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes before the table and both indexes, so a repeated call with
        // ifNotExists true also skips indexes that already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHMESSAGE\" (" + //
                "\"LOG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: logId
                "\"IS_SEND\" INTEGER NOT NULL ," + // 1: isSend
                "\"IS_READ\" INTEGER NOT NULL ," + // 2: isRead
                "\"JID\" TEXT NOT NULL ," + // 3: jid
                "\"TID\" TEXT," + // 4: tid
                "\"IS_ENTERPRISE\" INTEGER NOT NULL ," + // 5: isEnterprise
                "\"NAME\" TEXT," + // 6: name
                "\"AVATAR_URL\" TEXT," + // 7: avatarUrl
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"UPDATE_TIME\" TEXT," + // 9: updateTime
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 10: messageType
                "\"SENDER_TYPE\" TEXT," + // 11: senderType
                "\"SENT_STATUS\" TEXT," + // 12: sentStatus
                "\"MSG_TEXT\" TEXT," + // 13: msgText
                "\"AUDIO_DURATION\" INTEGER," + // 14: audioDuration
                "\"FILE_REMOTE_PATH\" TEXT," + // 15: fileRemotePath
                "\"FILE_LOCAL_PATH\" TEXT," + // 16: fileLocalPath
                "\"WIDTH\" INTEGER NOT NULL ," + // 17: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 18: height
                "\"FILE_NAME\" TEXT," + // 19: fileName
                "\"FILE_SIZE\" TEXT," + // 20: fileSize
                "\"FILE_TYPE\" TEXT," + // 21: fileType
                "\"ADDRESS\" TEXT," + // 22: address
                "\"LOCATION_NAME\" TEXT," + // 23: locationName
                "\"LATITUDE\" TEXT," + // 24: latitude
                "\"LONGITUDE\" TEXT," + // 25: longitude
                "\"ZOOM_LEVEL\" TEXT," + // 26: zoomLevel
                "\"UN_RECORD_COUNT\" INTEGER NOT NULL ," + // 27: unRecordCount
                "\"IS_DISPOSE\" INTEGER NOT NULL ," + // 28: isDispose
                "\"CONTROL_TYPE\" TEXT," + // 29: controlType
                "\"SHOW_CONTROL_ENABLE\" INTEGER NOT NULL );"); // 30: showControlEnable
        // 创建索引
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHMESSAGE_JID_DESC ON \"SHMESSAGE\" (\"JID\" DESC);");
        // Both indexes are created after the table because they refer to it by name.
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHMESSAGE_TIME_DESC ON \"SHMESSAGE\" (\"TIME\" DESC);");
    }

    /**
     * In SQLite, dropping the table also removes IDX_SHMESSAGE_JID_DESC and
     * IDX_SHMESSAGE_TIME_DESC. With ifExists false, a missing table makes execSQL fail.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHMESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Binds all 31 columns in schema order for AbstractDao's insert and update statements. The
     * parameter index is always the property ordinal plus one, because SQL parameters are 1-based.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SHMessage entity) {
        // Clearing first matters because null fields are skipped, not bound. If a statement is
        // reused after an entity with tid "a", parameter 5 would otherwise still hold "a" for a
        // later entity whose tid is null, instead of NULL.
        stmt.clearBindings();

        String logId = entity.getLogId();
        // A null logId leaves parameter 1 NULL, which the PRIMARY KEY NOT NULL column rejects, so
        // the insert fails.
        if (logId != null) {
            stmt.bindString(1, logId);
        }

        // A true value is written as 1 and false as 0. readEntity turns any non-zero value back
        // into true.
        stmt.bindLong(2, entity.getIsSend() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsRead() ? 1L : 0L);
        // Bound without a null check, matching the NOT NULL JID column, so jid must be set before
        // the entity is saved.
        stmt.bindString(4, entity.getJid());

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(5, tid);
        }

        stmt.bindLong(6, entity.getIsEnterprise() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(8, avatarUrl);
        }
        // A primitive long, so it is always bound; 0 is stored as 0, not NULL.
        stmt.bindLong(9, entity.getTime());

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(10, updateTime);
        }

        stmt.bindLong(11, entity.getMessageType());

        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(12, senderType);
        }

        String sentStatus = entity.getSentStatus();
        if (sentStatus != null) {
            stmt.bindString(13, sentStatus);
        }

        String msgText = entity.getMsgText();
        if (msgText != null) {
            stmt.bindString(14, msgText);
        }

        // The Integer is unboxed only when present. With null, parameter 15 stays NULL after
        // clearBindings, so readEntity can restore null instead of 0.
        Integer audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindLong(15, audioDuration);
        }

        String fileRemotePath = entity.getFileRemotePath();
        if (fileRemotePath != null) {
            stmt.bindString(16, fileRemotePath);
        }

        String fileLocalPath = entity.getFileLocalPath();
        if (fileLocalPath != null) {
            stmt.bindString(17, fileLocalPath);
        }
        // width and height are primitives and always bound, so an unset size is stored as 0.
        stmt.bindLong(18, entity.getWidth());
        stmt.bindLong(19, entity.getHeight());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(20, fileName);
        }

        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(21, fileSize);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(22, fileType);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }

        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(24, locationName);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(25, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(26, longitude);
        }

        String zoomLevel = entity.getZoomLevel();
        if (zoomLevel != null) {
            stmt.bindString(27, zoomLevel);
        }
        // Always bound, like the other primitive columns, so it is never NULL.
        stmt.bindLong(28, entity.getUnRecordCount());
        stmt.bindLong(29, entity.getIsDispose() ? 1L : 0L);

        String controlType = entity.getControlType();
        if (controlType != null) {
            stmt.bindString(30, controlType);
        }
        // Parameter 31 belongs to ordinal 30, the last column. The INSERT that AbstractDao builds
        // from Properties must have exactly this many placeholders.
        stmt.bindLong(31, entity.getShowControlEnable() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, written against the Android SQLiteStatement
     * type. When a column is added or moved, both overloads must change together or the two paths
     * will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SHMessage entity) {
        stmt.clearBindings();

        String logId = entity.getLogId();
        if (logId != null) {
            stmt.bindString(1, logId);
        }

        stmt.bindLong(2, entity.getIsSend() ? 1L : 0L);
        stmt.bindLong(3, entity.getIsRead() ? 1L : 0L);
        stmt.bindString(4, entity.getJid());

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(5, tid);
        }

        stmt.bindLong(6, entity.getIsEnterprise() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(8, avatarUrl);
        }
        stmt.bindLong(9, entity.getTime());

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(10, updateTime);
        }

        stmt.bindLong(11, entity.getMessageType());

        String senderType = entity.getSenderType();
        if (senderType != null) {
            stmt.bindString(12, senderType);
        }

        String sentStatus = entity.getSentStatus();
        if (sentStatus != null) {
            stmt.bindString(13, sentStatus);
        }

        String msgText = entity.getMsgText();
        if (msgText != null) {
            stmt.bindString(14, msgText);
        }

        Integer audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindLong(15, audioDuration);
        }

        String fileRemotePath = entity.getFileRemotePath();
        if (fileRemotePath != null) {
            stmt.bindString(16, fileRemotePath);
        }

        String fileLocalPath = entity.getFileLocalPath();
        if (fileLocalPath != null) {
            stmt.bindString(17, fileLocalPath);
        }
        stmt.bindLong(18, entity.getWidth());
        stmt.bindLong(19, entity.getHeight());

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(20, fileName);
        }

        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(21, fileSize);
        }

        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(22, fileType);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }

        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(24, locationName);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(25, latitude);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(26, longitude);
        }

        String zoomLevel = entity.getZoomLevel();
        if (zoomLevel != null) {
            stmt.bindString(27, zoomLevel);
        }
        stmt.bindLong(28, entity.getUnRecordCount());
        stmt.bindLong(29, entity.getIsDispose() ? 1L : 0L);

        String controlType = entity.getControlType();
        if (controlType != null) {
            stmt.bindString(30, controlType);
        }
        stmt.bindLong(31, entity.getShowControlEnable() ? 1L : 0L);
    }

    /**
     * The key is the first entity column, so it is read at offset+0. A NULL column gives a null
     * key instead of a string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // isNull is checked first because Android leaves getString on a NULL column
        // implementation-defined.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * offset is the cursor index of this entity's first column, so the same code reads rows whose
     * columns do not start at 0. Nullable columns are checked with isNull before their getter.
     * Boolean columns use getShort != 0: a stored 1 reads as true and 0 as false.
     */
    @Override
    public SHMessage readEntity(Cursor cursor, int offset) {
        SHMessage entity = new SHMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // logId
                cursor.getShort(offset + 1) != 0, // isSend
                cursor.getShort(offset + 2) != 0, // isRead
                cursor.getString(offset + 3), // jid
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tid
                cursor.getShort(offset + 5) != 0, // isEnterprise
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatarUrl
                cursor.getLong(offset + 8), // time
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // updateTime
                cursor.getInt(offset + 10), // messageType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // senderType
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sentStatus
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // msgText
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // audioDuration
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // fileRemotePath
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // fileLocalPath
                cursor.getInt(offset + 17), // width
                cursor.getInt(offset + 18), // height
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fileName
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // fileSize
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fileType
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // address
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // locationName
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // latitude
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // longitude
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // zoomLevel
                cursor.getInt(offset + 27), // unRecordCount
                cursor.getShort(offset + 28) != 0, // isDispose
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // controlType
                cursor.getShort(offset + 30) != 0 // showControlEnable
        );
        // The new object's fields come entirely from the row; no field is left at a constructor
        // default.
        return entity;
    }

    /**
     * Overwrites every field of an existing object from the row, using the same offsets as the
     * constructor path above. Nullable fields whose column is NULL are set to null, so no value
     * from the object's earlier state survives.
     */
    @Override
    public void readEntity(Cursor cursor, SHMessage entity, int offset) {
        entity.setLogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsSend(cursor.getShort(offset + 1) != 0);
        entity.setIsRead(cursor.getShort(offset + 2) != 0);
        // Read without an isNull check, relying on the NOT NULL JID column.
        entity.setJid(cursor.getString(offset + 3));
        entity.setTid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsEnterprise(cursor.getShort(offset + 5) != 0);
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatarUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setUpdateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMessageType(cursor.getInt(offset + 10));
        entity.setSenderType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSentStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMsgText(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // With a NULL AUDIO_DURATION the field becomes null, not 0. This keeps "no duration"
        // distinct from a zero-length recording.
        entity.setAudioDuration(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setFileRemotePath(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFileLocalPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWidth(cursor.getInt(offset + 17));
        entity.setHeight(cursor.getInt(offset + 18));
        entity.setFileName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFileSize(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFileType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAddress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocationName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLatitude(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLongitude(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setZoomLevel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUnRecordCount(cursor.getInt(offset + 27));
        entity.setIsDispose(cursor.getShort(offset + 28) != 0);
        entity.setControlType(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Offset+30 is the last of the 31 columns, matching parameter 31 in bindValues.
        entity.setShowControlEnable(cursor.getShort(offset + 30) != 0);
    }

    /**
     * rowId is ignored because the key is the text logId supplied before the insert. The entity's
     * key is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(SHMessage entity, long rowId) {
        return entity.getLogId();
    }

    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(SHMessage entity) {
        if (entity != null) {
            return entity.getLogId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so a null argument throws
     * NullPointerException. An entity whose logId is still null reports false.
     */
    @Override
    public boolean hasKey(SHMessage entity) {
        return entity.getLogId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
