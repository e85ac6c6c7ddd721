package com.draleto.shihua.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMPLOYEE".
 */
public class EmployeeDao extends AbstractDao<Employee, String> {

    public static final String TABLENAME = "EMPLOYEE";

    /**
     * Properties of entity Employee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property SId = new Property(0, String.class, "sId", true, "S_ID");
        public final static Property TerminalId = new Property(1, Long.class, "terminalId", false, "TERMINAL_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Nick = new Property(3, String.class, "nick", false, "NICK");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Position = new Property(7, String.class, "position", false, "POSITION");
        public final static Property OrgId = new Property(8, Long.class, "orgId", false, "ORG_ID");
        public final static Property OrgName = new Property(9, String.class, "orgName", false, "ORG_NAME");
        public final static Property Role = new Property(10, String.class, "role", false, "ROLE");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
        public final static Property Number95 = new Property(12, String.class, "number95", false, "NUMBER95");
        public final static Property CreateTime = new Property(13, String.class, "createTime", false, "CREATE_TIME");
        public final static Property EnterpriseId = new Property(14, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property Sort = new Property(15, Integer.class, "sort", false, "SORT");
    }


    public EmployeeDao(DaoConfig config) {
        super(config);
    }

    public EmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE\" (" + //
                "\"S_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: sId
                "\"TERMINAL_ID\" INTEGER," + // 1: terminalId
                "\"PHONE\" TEXT," + // 2: phone
                "\"NICK\" TEXT," + // 3: nick
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"GENDER\" TEXT," + // 5: gender
                "\"NAME\" TEXT," + // 6: name
                "\"POSITION\" TEXT," + // 7: position
                "\"ORG_ID\" INTEGER," + // 8: orgId
                "\"ORG_NAME\" TEXT," + // 9: orgName
                "\"ROLE\" TEXT," + // 10: role
                "\"ADDRESS\" TEXT," + // 11: address
                "\"NUMBER95\" TEXT," + // 12: number95
                "\"CREATE_TIME\" TEXT," + // 13: createTime
                "\"ENTERPRISE_ID\" INTEGER," + // 14: enterpriseId
                "\"SORT\" INTEGER);"); // 15: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMPLOYEE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Employee entity) {
        stmt.clearBindings();

        String sId = entity.getSId();
        if (sId != null) {
            stmt.bindString(1, sId);
        }

        Long terminalId = entity.getTerminalId();
        if (terminalId != null) {
            stmt.bindLong(2, terminalId);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(4, nick);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(9, orgId);
        }

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(10, orgName);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, role);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }

        String number95 = entity.getNumber95();
        if (number95 != null) {
            stmt.bindString(13, number95);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(15, enterpriseId);
        }

        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(16, sort);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Employee entity) {
        stmt.clearBindings();

        String sId = entity.getSId();
        if (sId != null) {
            stmt.bindString(1, sId);
        }

        Long terminalId = entity.getTerminalId();
        if (terminalId != null) {
            stmt.bindLong(2, terminalId);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String nick = entity.getNick();
        if (nick != null) {
            stmt.bindString(4, nick);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }

        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(9, orgId);
        }

        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(10, orgName);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(11, role);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }

        String number95 = entity.getNumber95();
        if (number95 != null) {
            stmt.bindString(13, number95);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(15, enterpriseId);
        }

        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(16, sort);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Employee readEntity(Cursor cursor, int offset) {
        Employee entity = new Employee( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // terminalId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nick
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // position
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // orgId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // orgName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // role
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // address
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // number95
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // enterpriseId
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // sort
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Employee entity, int offset) {
        entity.setSId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTerminalId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrgId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setOrgName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRole(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNumber95(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEnterpriseId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setSort(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
     }

    @Override
    protected final String updateKeyAfterInsert(Employee entity, long rowId) {
        return entity.getSId();
    }

    @Override
    public String getKey(Employee entity) {
        if(entity != null) {
            return entity.getSId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Employee entity) {
        return entity.getSId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
