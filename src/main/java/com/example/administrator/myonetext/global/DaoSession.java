/*
 * Holds one greenDAO session over a database, with a DAO for each of three entity types: search
 * records, nearby search records and cart products. The constructor copies each DAO's shared
 * config, gives the copy an identity scope of the requested type, builds the DAO on it and
 * registers it under its entity class, so session-level calls find the DAO by entity class. The
 * getters hand out these same DAO instances, and clear empties their entity caches.
 */
package com.example.administrator.myonetext.global;

import com.example.administrator.myonetext.home.search.SearchRecord;
import com.example.administrator.myonetext.nearby.bean.NearbySearchRecord;
import com.example.administrator.myonetext.shopcar.fragment.dao.ProductBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final SearchRecordDao searchRecordDao;
    private final NearbySearchRecordDao nearbySearchRecordDao;
    private final ProductBeanDao productBeanDao;

    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig nearbySearchRecordDaoConfig;
    private final DaoConfig productBeanDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the shared config in the map. A map
        // lacking any of the three DAO classes makes get return null and the constructor throw.
        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        nearbySearchRecordDaoConfig = daoConfigMap.get(NearbySearchRecordDao.class).clone();
        nearbySearchRecordDaoConfig.initIdentityScope(type);

        productBeanDaoConfig = daoConfigMap.get(ProductBeanDao.class).clone();
        productBeanDaoConfig.initIdentityScope(type);

        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        nearbySearchRecordDao = new NearbySearchRecordDao(nearbySearchRecordDaoConfig, this);
        productBeanDao = new ProductBeanDao(productBeanDaoConfig, this);

        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(NearbySearchRecord.class, nearbySearchRecordDao);
        registerDao(ProductBean.class, productBeanDao);
    }
    
    /**
     * After clear, loads build fresh entity objects from the database instead of returning any
     * cached ones.
     */
    public void clear() {
        searchRecordDaoConfig.clearIdentityScope();
        nearbySearchRecordDaoConfig.clearIdentityScope();
        productBeanDaoConfig.clearIdentityScope();
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public NearbySearchRecordDao getNearbySearchRecordDao() {
        return nearbySearchRecordDao;
    }

    public ProductBeanDao getProductBeanDao() {
        return productBeanDao;
    }

}
