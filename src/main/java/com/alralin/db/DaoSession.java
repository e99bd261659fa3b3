/*
 * Builds one greenDAO session over a Database that owns a DAO for each of the three entity tables,
 * Db4Collect, Db4History and Db4Unlock. The constructor clones each template DaoConfig from the
 * supplied map, gives the clone an identity scope of the requested type, creates the DAO on it and
 * registers it under its entity class, so generic session calls route by class. clear() empties
 * the per-session identity caches without touching stored rows.
 */
package com.alralin.db;

import com.alralin.db.bean.Db4Collect;
import com.alralin.db.bean.Db4History;
import com.alralin.db.bean.Db4Unlock;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig db4CollectDaoConfig;
    private final DaoConfig db4HistoryDaoConfig;
    private final DaoConfig db4UnlockDaoConfig;

    private final Db4CollectDao db4CollectDao;
    private final Db4HistoryDao db4HistoryDao;
    private final Db4UnlockDao db4UnlockDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the map's template config; a
        // missing map entry makes get return null and the constructor throws NullPointerException.
        db4CollectDaoConfig = daoConfigMap.get(Db4CollectDao.class).clone();
        db4CollectDaoConfig.initIdentityScope(type);

        db4HistoryDaoConfig = daoConfigMap.get(Db4HistoryDao.class).clone();
        db4HistoryDaoConfig.initIdentityScope(type);

        db4UnlockDaoConfig = daoConfigMap.get(Db4UnlockDao.class).clone();
        db4UnlockDaoConfig.initIdentityScope(type);

        db4CollectDao = new Db4CollectDao(db4CollectDaoConfig, this);
        db4HistoryDao = new Db4HistoryDao(db4HistoryDaoConfig, this);
        db4UnlockDao = new Db4UnlockDao(db4UnlockDaoConfig, this);

        registerDao(Db4Collect.class, db4CollectDao);
        registerDao(Db4History.class, db4HistoryDao);
        registerDao(Db4Unlock.class, db4UnlockDao);
    }

    public void clear() {
        db4CollectDaoConfig.clearIdentityScope();
        db4HistoryDaoConfig.clearIdentityScope();
        db4UnlockDaoConfig.clearIdentityScope();
    }

    public Db4CollectDao getDb4CollectDao() {
        return db4CollectDao;
    }

    public Db4HistoryDao getDb4HistoryDao() {
        return db4HistoryDao;
    }

    public Db4UnlockDao getDb4UnlockDao() {
        return db4UnlockDao;
    }

}
