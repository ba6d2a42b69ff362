package com.telmerel.shhandcarsys.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.telmerel.shhandcarsys.Bean.SQL.AddressBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the three tables of "DNvoice_app-db" and keeps the open activities for exit().
 */
public class MyApp extends Application {

    private static MyApp mMyApp;

    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        CarNumBeanSqlUtil.getInstance().initDbHelp(this);
        HistoryBeanSqlUtil.getInstance().initDbHelp(this);
        AddressBeanSqlUtil.getInstance().initDbHelp(this);
    }

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * Finishes every registered activity, then ends the process.
     */
    public void exit() {
        // A copy, since an activity may unregister itself while the list is walked.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
