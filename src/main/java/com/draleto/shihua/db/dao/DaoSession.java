package com.draleto.shihua.db.dao;

import java.util.Map;

import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig callRecordDaoConfig;
    private final DaoConfig employeeDaoConfig;
    private final DaoConfig enterpriseDaoConfig;
    private final DaoConfig industryDaoConfig;
    private final DaoConfig locationDaoConfig;
    private final DaoConfig organizationDaoConfig;
    private final DaoConfig sHMessageDaoConfig;
    private final DaoConfig sHMessageLastDaoConfig;
    private final DaoConfig subscribeStatusDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final CallRecordDao callRecordDao;
    private final EmployeeDao employeeDao;
    private final EnterpriseDao enterpriseDao;
    private final IndustryDao industryDao;
    private final LocationDao locationDao;
    private final OrganizationDao organizationDao;
    private final SHMessageDao sHMessageDao;
    private final SHMessageLastDao sHMessageLastDao;
    private final SubscribeStatusDao subscribeStatusDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        callRecordDaoConfig = daoConfigMap.get(CallRecordDao.class).clone();
        callRecordDaoConfig.initIdentityScope(type);

        employeeDaoConfig = daoConfigMap.get(EmployeeDao.class).clone();
        employeeDaoConfig.initIdentityScope(type);

        enterpriseDaoConfig = daoConfigMap.get(EnterpriseDao.class).clone();
        enterpriseDaoConfig.initIdentityScope(type);

        industryDaoConfig = daoConfigMap.get(IndustryDao.class).clone();
        industryDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        organizationDaoConfig = daoConfigMap.get(OrganizationDao.class).clone();
        organizationDaoConfig.initIdentityScope(type);

        sHMessageDaoConfig = daoConfigMap.get(SHMessageDao.class).clone();
        sHMessageDaoConfig.initIdentityScope(type);

        sHMessageLastDaoConfig = daoConfigMap.get(SHMessageLastDao.class).clone();
        sHMessageLastDaoConfig.initIdentityScope(type);

        subscribeStatusDaoConfig = daoConfigMap.get(SubscribeStatusDao.class).clone();
        subscribeStatusDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        callRecordDao = new CallRecordDao(callRecordDaoConfig, this);
        employeeDao = new EmployeeDao(employeeDaoConfig, this);
        enterpriseDao = new EnterpriseDao(enterpriseDaoConfig, this);
        industryDao = new IndustryDao(industryDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        organizationDao = new OrganizationDao(organizationDaoConfig, this);
        sHMessageDao = new SHMessageDao(sHMessageDaoConfig, this);
        sHMessageLastDao = new SHMessageLastDao(sHMessageLastDaoConfig, this);
        subscribeStatusDao = new SubscribeStatusDao(subscribeStatusDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        registerDao(CallRecord.class, callRecordDao);
        registerDao(Employee.class, employeeDao);
        registerDao(Enterprise.class, enterpriseDao);
        registerDao(Industry.class, industryDao);
        registerDao(Location.class, locationDao);
        registerDao(Organization.class, organizationDao);
        registerDao(SHMessage.class, sHMessageDao);
        registerDao(SHMessageLast.class, sHMessageLastDao);
        registerDao(SubscribeStatus.class, subscribeStatusDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public void clear() {
        callRecordDaoConfig.clearIdentityScope();
        employeeDaoConfig.clearIdentityScope();
        enterpriseDaoConfig.clearIdentityScope();
        industryDaoConfig.clearIdentityScope();
        locationDaoConfig.clearIdentityScope();
        organizationDaoConfig.clearIdentityScope();
        sHMessageDaoConfig.clearIdentityScope();
        sHMessageLastDaoConfig.clearIdentityScope();
        subscribeStatusDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public CallRecordDao getCallRecordDao() {
        return callRecordDao;
    }

    public EmployeeDao getEmployeeDao() {
        return employeeDao;
    }

    public EnterpriseDao getEnterpriseDao() {
        return enterpriseDao;
    }

    public IndustryDao getIndustryDao() {
        return industryDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

    public OrganizationDao getOrganizationDao() {
        return organizationDao;
    }

    public SHMessageDao getSHMessageDao() {
        return sHMessageDao;
    }

    public SHMessageLastDao getSHMessageLastDao() {
        return sHMessageLastDao;
    }

    public SubscribeStatusDao getSubscribeStatusDao() {
        return subscribeStatusDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
