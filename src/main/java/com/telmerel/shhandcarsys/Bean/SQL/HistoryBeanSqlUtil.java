/*
 * Keeps one HistoryBeanDao in an eagerly created singleton and offers add, delete and search over
 * the HISTORY_BEAN rows. Every method besides initDbHelp goes through the DAO field, which only
 * initDbHelp sets.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the pass DAO. initDbHelp must run before the other methods.
 */
public class HistoryBeanSqlUtil {

    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanDao mHistoryBeanDao;

    private HistoryBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // The same database file as CarNumBeanSqlUtil.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mHistoryBeanDao = daoSession.getHistoryBeanDao();
    }

    /**
     * A bean whose id already exists replaces that row; one with a null id is inserted with a
     * fresh id.
     */
    public void add(HistoryBean bean) {
        mHistoryBeanDao.insertOrReplace(bean);
    }

    /**
     * Deletes the pass with this history_id.
     */
    public void delByID(String history_id) {
        // A null id is queried as the empty string, so it matches only rows whose HISTORY_ID is
        // the empty string and never rows where it is NULL.
        if (history_id == null) {
            history_id = "";
        }
        List<HistoryBean> ai = mHistoryBeanDao.queryBuilder()
                .where(HistoryBeanDao.Properties.History_id.eq(history_id))
                .list();
        // All matching rows are deleted in one transaction; an empty match list deletes nothing.
        mHistoryBeanDao.deleteInTx(ai);
    }

    public void delAll() {
        mHistoryBeanDao.deleteAll();
    }

    /**
     * Every pass, newest first.
     */
    public List<HistoryBean> searchAll() {
        // Newest means the highest autoincrement id, not the latest TIME value.
        List<HistoryBean> list = mHistoryBeanDao.queryBuilder()
                .orderDesc(HistoryBeanDao.Properties.Id)
                .build()
                .list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * The passes of one plate; a null plate gives an empty list.
     */
    public List<HistoryBean> searchByCarNum(String carNum) {
        if (carNum == null) {
            return new ArrayList<>();
        }
        // Exact match on the whole plate string, so a different spelling or letter case counts as
        // a different plate.
        List<HistoryBean> list = mHistoryBeanDao.queryBuilder()
                .where(HistoryBeanDao.Properties.Carnum_num.eq(carNum))
                .list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
