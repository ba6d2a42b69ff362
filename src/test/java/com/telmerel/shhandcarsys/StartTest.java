/*
 * Checks how the app starts. The manifest's launcher entry resolves to MainActivity. The first
 * start fills the plate-prefix table in the background, and a second start adds no rows. A release
 * build whose signature fails the check finishes the main screen at once.
 */
package com.telmerel.shhandcarsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.telmerel.shhandcarsys.Activity.MainActivity;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBeanSqlUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    /** The launcher intent opens the main screen; the first start seeds the prefix table once. */
    @Test
    public void launcherOpensMainScreenAndSeedsPrefixesOnce() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher entry through the package manager, the same way the home screen
        // would.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity main = startMain();
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.bt_int_layout));
        int rows = AddressBeanSqlUtil.getInstance().searchAll().size();
        // The seeding filled the table with more than 300 prefix rows.
        assertTrue(rows > 300);
        assertEquals("上海市", AddressBeanSqlUtil.getInstance().searchByCarNumStart("沪A12345").getProvince_name());

        startMain();
        // An unchanged row count shows that the second start did not seed again.
        assertEquals(rows, AddressBeanSqlUtil.getInstance().searchAll().size());
    }

    /** A release build whose signature doesn't match exits. */
    @Test
    public void releaseBuildWithoutMatchingSignatureExits() {
        // Clears the debug flag that AppTest sets before each test, so that the signature check
        // runs.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
    }
}
