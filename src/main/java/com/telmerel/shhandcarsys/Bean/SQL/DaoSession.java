/*
 * Holds one DAO per entity type for a single session over the shared database. The constructor
 * clones each registered config from DaoMaster, applies the requested identity scope, builds the
 * three DAOs on those clones and registers them by entity class. clear empties the entity caches
 * while keeping the DAOs.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addressBeanDaoConfig;
    private final DaoConfig carNumBeanDaoConfig;
    private final DaoConfig historyBeanDaoConfig;

    private final AddressBeanDao addressBeanDao;
    private final CarNumBeanDao carNumBeanDao;
    private final HistoryBeanDao historyBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives each session its own identity scope, so sessions from the same DaoMaster
        // do not share cached entities.
        addressBeanDaoConfig = daoConfigMap.get(AddressBeanDao.class).clone();
        addressBeanDaoConfig.initIdentityScope(type);

        carNumBeanDaoConfig = daoConfigMap.get(CarNumBeanDao.class).clone();
        carNumBeanDaoConfig.initIdentityScope(type);

        historyBeanDaoConfig = daoConfigMap.get(HistoryBeanDao.class).clone();
        historyBeanDaoConfig.initIdentityScope(type);

        addressBeanDao = new AddressBeanDao(addressBeanDaoConfig, this);
        carNumBeanDao = new CarNumBeanDao(carNumBeanDaoConfig, this);
        historyBeanDao = new HistoryBeanDao(historyBeanDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic operations can find the right
        // DAO.
        registerDao(AddressBean.class, addressBeanDao);
        registerDao(CarNumBean.class, carNumBeanDao);
        registerDao(HistoryBean.class, historyBeanDao);
    }
    
    public void clear() {
        // Dropping the cached entities makes later loads read fresh from the database instead of
        // returning previously cached objects.
        addressBeanDaoConfig.clearIdentityScope();
        carNumBeanDaoConfig.clearIdentityScope();
        historyBeanDaoConfig.clearIdentityScope();
    }

    public AddressBeanDao getAddressBeanDao() {
        return addressBeanDao;
    }

    public CarNumBeanDao getCarNumBeanDao() {
        return carNumBeanDao;
    }

    public HistoryBeanDao getHistoryBeanDao() {
        return historyBeanDao;
    }

}
