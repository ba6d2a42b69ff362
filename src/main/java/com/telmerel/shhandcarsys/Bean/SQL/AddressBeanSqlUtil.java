/*
 * Wraps one AddressBeanDao in an eagerly created singleton: initDbHelp opens the shared database
 * and keeps the DAO, addList bulk-writes prefixes, and the two searches read them back by plate
 * start or in id order.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the plate-prefix DAO. initDbHelp must run before the other methods.
 */
public class AddressBeanSqlUtil {

    private static final AddressBeanSqlUtil ourInstance = new AddressBeanSqlUtil();

    public static AddressBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private AddressBeanDao mAddressBeanDao;

    private AddressBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // The same database file as CarNumBeanSqlUtil.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "DNvoice_app-db", null);
        // Opens the database file, creating it on first use.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mAddressBeanDao = daoSession.getAddressBeanDao();
    }

    /**
     * insertOrReplace overwrites the row of a bean that has an id and inserts a bean with a null
     * id as a new row, so reloading beans without ids adds fresh rows each time.
     */
    public void addList(List<AddressBean> beans) {
        // All beans are written in one transaction.
        mAddressBeanDao.insertOrReplaceInTx(beans);
    }

    /**
     * 根据车牌号开头查询归属地
     *
     * @param carNum 车牌号，前两个字为省份简称和城市代码，如沪A
     * @return 对应实体，没有或车牌不足两个字时返回null
     */
    public AddressBean searchByCarNumStart(String carNum) {
        if (carNum == null || carNum.length() < 2) {
            return null;
        }
        // Both codes must match exactly: for 沪A12345 the query is province_code = 沪 and city_code
        // = A. When several rows match, the first one the query returns is used, and the query
        // sets no order.
        List<AddressBean> ai = mAddressBeanDao.queryBuilder()
                .where(AddressBeanDao.Properties.Province_code.eq(carNum.substring(0, 1)),
                        AddressBeanDao.Properties.City_code.eq(carNum.substring(1, 2)))
                .list();
        if (ai.size() > 0) {
            return ai.get(0);
        }
        return null;
    }

    /**
     * Ascending id, which for autoincrement keys is the order the rows were first inserted.
     */
    public List<AddressBean> searchAll() {
        List<AddressBean> list = mAddressBeanDao.queryBuilder()
                .orderAsc(AddressBeanDao.Properties.Id)
                .build()
                .list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
