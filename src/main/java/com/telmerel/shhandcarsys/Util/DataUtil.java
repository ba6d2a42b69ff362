package com.telmerel.shhandcarsys.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmerel.shhandcarsys.Car.MoneyType;

/**
 * Settings kept in SharedPreferences: the first-start flag and the fee of each band.
 */
public class DataUtil {

    private static final String NAME = "DataUtil";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * true until setFisrtData(context, false).
     */
    public static boolean getFisrtData(Context context) {
        return getSp(context).getBoolean("FisrtData", true);
    }

    public static void setFisrtData(Context context, boolean fisrtData) {
        getSp(context).edit().putBoolean("FisrtData", fisrtData).apply();
    }

    /**
     * The fee of a band, 0 until set.
     */
    public static int getMoneyType(Context context, MoneyType moneyType) {
        return getSp(context).getInt("MoneyType_" + moneyType.toString(), 0);
    }

    public static void setMoneyType(Context context, MoneyType moneyType, int money) {
        getSp(context).edit().putInt("MoneyType_" + moneyType.toString(), money).apply();
    }
}
