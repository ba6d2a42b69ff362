/*
 * Process-wide singleton around CarNumBeanDao for adding, deleting and looking up car records by
 * plate number. initDbHelp must run first because it opens the database and stores the DAO. Every
 * other method except searchByID uses that DAO without checking it for null.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CarNumBeanSqlUtil {

    private static final CarNumBeanSqlUtil ourInstance = new CarNumBeanSqlUtil();

    public static CarNumBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private CarNumBeanDao mCarNumBeanDao;

    private CarNumBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // DevOpenHelper drops and recreates all tables when the stored schema version differs from
        // DaoMaster.SCHEMA_VERSION, so saved records are lost on upgrade. Each call builds a new
        // helper and session and replaces the stored DAO.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mCarNumBeanDao = daoSession.getCarNumBeanDao();
    }

    public void add(CarNumBean bean) {
        // insertOrReplace issues INSERT OR REPLACE. Because of the UNIQUE plate column, a bean
        // whose plate already exists replaces the old row instead of failing.
        mCarNumBeanDao.insertOrReplace(bean);
    }

    public void addList(List<CarNumBean> beans) {
        mCarNumBeanDao.insertOrReplaceInTx(beans);
    }


    public void delByID(String id) {
        // A null plate becomes the empty string, so the query only matches rows stored with an
        // empty plate. Only the first match is deleted; UNIQUE keeps that to at most one non-null
        // plate.
        if (id == null) {
            id = "";
        }
        List<CarNumBean> ai = mCarNumBeanDao.queryBuilder()
                .where(CarNumBeanDao.Properties.Carnum_num.eq(id))
                .list();
        if (ai.size() > 0) {
            mCarNumBeanDao.delete(ai.get(0));
        }
    }

    public void delAll() {
        // Any failure is printed and otherwise swallowed, so the caller cannot tell whether rows
        // remain.
        try {
            List<CarNumBean> allCarNum = mCarNumBeanDao.queryBuilder().build().list();
            mCarNumBeanDao.deleteInTx(allCarNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据车牌号查询车辆记录
     *
     * @param id 车牌号
     * @return 对应实体，未找到或未初始化时返回null
     */
    public CarNumBean searchByID(String id) {
        if (id == null) {
            return null;
        }
        if (mCarNumBeanDao == null) {
            return null;
        }
        List<CarNumBean> ai = mCarNumBeanDao.queryBuilder()
                .where(CarNumBeanDao.Properties.Carnum_num.eq(id))
                .list();
        if (ai.size() > 0) {
            return ai.get(0);
        }
        return null;
    }

    public List<CarNumBean> searchAll() {
        // Results come back in ascending id order. The empty-list fallback means callers never
        // receive null.
        List<CarNumBean> list = mCarNumBeanDao.queryBuilder()
                .orderAsc(CarNumBeanDao.Properties.Id)
                .build()
                .list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
