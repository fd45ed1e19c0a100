package com.zenreno.firstaid.dao;

import a.a.a.a.d;
import a.a.a.b.a_2;
import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Session providing access to the FAItem DAO.
 */
public class DaoSession extends c_2 {

    private final FAItemDao itemDao;

    private final a_2 faItemDaoConfig;

    /**
     * Takes the FAItemDao config from the map and applies type to it before building the DAO.
     */
    public DaoSession(SQLiteDatabase db, d type, Map daoConfigMap) {
        super(db);

        // The map must contain FAItemDao.class or this throws.
        faItemDaoConfig = ((a_2) daoConfigMap.get(FAItemDao.class)).a();
        faItemDaoConfig.a(type);

        itemDao = new FAItemDao(faItemDaoConfig, this);

        // Registers the DAO for FAItem with this session.
        a(FAItem.class, itemDao);
    }

    public FAItemDao getItemDao() {
        return itemDao;
    }

}
