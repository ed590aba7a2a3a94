package cn.zenrevik.hifi.database;

import cn.zenrevik.common.App;
import cn.zenrevik.hifi.database.entity.DaoMaster;
import cn.zenrevik.hifi.database.entity.DaoSession;
import cn.zenrevik.hifi.database.entity.DownloadEntityDao;

/**
 * Opens the app's database on first use.
 */
public final class GreenDaoManager {

    private static DaoSession daoSession;

    /**
     * Synchronized, so concurrent first calls open the database once; later calls reuse the same
     * session.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // getWritableDb opens or creates "hifi.db" on the calling thread.
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(App.getInstance(), "hifi.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    public static DownloadEntityDao getDownloadDao() {
        return getDaoSession().getDownloadEntityDao();
    }
}
