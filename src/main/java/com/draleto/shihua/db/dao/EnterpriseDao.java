package com.draleto.shihua.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTERPRISE".
 */
public class EnterpriseDao extends AbstractDao<Enterprise, Long> {

    public static final String TABLENAME = "ENTERPRISE";

    /**
     * Properties of entity Enterprise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, Long.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property OwnerId = new Property(2, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Logo = new Property(4, String.class, "logo", false, "LOGO");
        public final static Property Contact = new Property(5, String.class, "contact", false, "CONTACT");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property IndustryId = new Property(9, Long.class, "industryId", false, "INDUSTRY_ID");
        public final static Property LocationId = new Property(10, Long.class, "locationId", false, "LOCATION_ID");
        public final static Property Role = new Property(11, String.class, "role", false, "ROLE");
        public final static Property IsDefault = new Property(12, boolean.class, "isDefault", false, "IS_DEFAULT");
    }


    public EnterpriseDao(DaoConfig config) {
        super(config);
    }

    public EnterpriseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTERPRISE\" (" + //
                "\"UID\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"OWNER_ID\" INTEGER," + // 2: ownerId
                "\"ADDRESS\" TEXT," + // 3: address
                "\"LOGO\" TEXT," + // 4: logo
                "\"CONTACT\" TEXT," + // 5: contact
                "\"PHONE\" TEXT," + // 6: phone
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"INDUSTRY_ID\" INTEGER," + // 9: industryId
                "\"LOCATION_ID\" INTEGER," + // 10: locationId
                "\"ROLE\" TEXT," + // 11: role
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 12: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTERPRISE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Enterprise entity) {
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(3, ownerId);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }

        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(6, contact);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        Long industryId = entity.getIndustryId();
        if (industryId != null) {
            stmt.bindLong(10, industryId);
        }

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(11, locationId);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(12, role);
        }
        stmt.bindLong(13, entity.getIsDefault() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Enterprise entity) {
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(3, ownerId);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }

        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(6, contact);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        Long industryId = entity.getIndustryId();
        if (industryId != null) {
            stmt.bindLong(10, industryId);
        }

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(11, locationId);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(12, role);
        }
        stmt.bindLong(13, entity.getIsDefault() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Enterprise readEntity(Cursor cursor, int offset) {
        Enterprise entity = new Enterprise( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ownerId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contact
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // industryId
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // locationId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // role
                cursor.getShort(offset + 12) != 0 // isDefault
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Enterprise entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOwnerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContact(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIndustryId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setLocationId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRole(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsDefault(cursor.getShort(offset + 12) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Enterprise entity, long rowId) {
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Enterprise entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Enterprise entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
