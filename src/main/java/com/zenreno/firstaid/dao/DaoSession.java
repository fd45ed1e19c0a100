/*
 * Builds a database session that owns one DAO for first aid items and registers it with the base
 * session, so entity-level calls on FAItem objects reach that DAO.
 */
package com.zenreno.firstaid.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Session providing access to the FAItem DAO.
 */
public class DaoSession extends AbstractDaoSession {

    private final FAItemDao itemDao;

    private final DaoConfig faItemDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope changes this session's copy, not the config stored
        // in the shared map.
        faItemDaoConfig = daoConfigMap.get(FAItemDao.class).clone();
        faItemDaoConfig.initIdentityScope(type);

        itemDao = new FAItemDao(faItemDaoConfig, this);

        registerDao(FAItem.class, itemDao);
    }

    public FAItemDao getItemDao() {
        return itemDao;
    }

}
