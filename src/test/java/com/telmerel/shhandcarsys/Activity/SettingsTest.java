/*
 * Drives the settings side of the app through Robolectric with the helpers of AppTest: each test
 * starts real screens, taps views by id, then checks what was stored, which toast or dialog
 * appeared, or which Intent the tapped screen started next. The fee test goes through the
 * one-field edit dialog, the agreement test follows the started Intent into a WebViewActivity, and
 * the drawer test has to pump draw passes and the main looper before the drawer counts as open.
 */
package com.telmerel.shhandcarsys.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telmerel.shhandcarsys.AD.ADSDK;
import com.telmerel.shhandcarsys.AppTest;
import com.telmerel.shhandcarsys.Car.MoneyType;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The fee table, the agreement pages, the drawer and the menu. */
public class SettingsTest extends AppTest {

    @Test
    public void feeTableStoresWholeNumbersOnly() {
        // No plate is needed for the fee table, so the "carnum" extra is null.
        CarMoneySetActivity screen = start(CarMoneySetActivity.class, null);
        click(screen, R.id.tv_max_edit);
        // Fills the edit dialog that the tap opened and presses its OK button.
        type("50");
        assertEquals(50, DataUtil.getMoneyType(app, MoneyType.Max));
        assertEquals("50元", text(screen, R.id.tv_max));

        click(screen, R.id.tv_max_edit);
        // A decimal is rejected with a toast.
        type("12.5");
        assertEquals("输入有误!", ShadowToast.getTextOfLatestToast());
        // Clears the last toast so that the next check sees the toast from the empty input and not
        // the leftover one from "12.5".
        ShadowToast.reset();
        click(screen, R.id.tv_max_edit);
        type("");
        assertEquals("输入有误!", ShadowToast.getTextOfLatestToast());
        // Neither rejected input overwrote the stored 50.
        assertEquals(50, DataUtil.getMoneyType(app, MoneyType.Max));
    }

    @Test
    public void agreementPageLoadsHostPageWithItsTitle() throws Exception {
        // startMain also waits for the first start's background seeding.
        MainActivity main = startMain();
        click(main, R.id.id_server);
        Intent page = next(main);
        // Building the page from the started Intent hands it the same extras that the main screen
        // put in.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(ADSDK.HOST + "/server.html", shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNotNull(find(screen.findViewById(R.id.id_title_bar), TextView.class, "《服务协议》"));
        click(main, R.id.id_private);
        // The second page is checked only through the Intent's "url" extra, without starting it.
        assertEquals(ADSDK.HOST + "/private.html", next(main).getStringExtra("url"));
    }

    @Test
    public void drawerRowsStartTheirIntentsAndExitCloses() throws Exception {
        MainActivity main = startMain();
        // A long click on the drawer button opens a different screen; the plain click below opens
        // the drawer.
        main.findViewById(R.id.bt_left).performLongClick();
        assertEquals(xinlangcarYYUserActivity001.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.bt_left);
        // The drawer slides in over draw passes, which Robolectric makes only when asked.
        View decor = main.getWindow().getDecorView();
        // The bitmap matches the decor's size so that each draw pass covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 passes of 20 ms give the slide about 800 ms of simulated time.
        for (int i = 0; i < 40; i++) {
            decor.draw(canvas);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.id_drawlayout)).isDrawerOpen(main.findViewById(R.id.id_left)));
        assertNotNull(find(main.findViewById(R.id.id_bt_update), TextView.class, "当前版本1.0"));

        click(main, R.id.id_bt_update);
        Intent market = next(main);
        // The market link is built from the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        click(main, R.id.id_bt_quetion);
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("意见反馈 v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The feedback text begins with the device brand.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("手机品牌：" + Build.BRAND));
        click(main, R.id.id_bt_share);
        assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());
        click(main, R.id.bt_share_sdk);
        assertTrue(shadowOf(dialog()).getTitle().toString().contains("第三方SDK"));

        // A second screen is open so that the exit can be shown to finish it as well as the main
        // screen.
        CarNumListActivity list = start(CarNumListActivity.class, null);
        click(main, R.id.id_bt_exit);
        assertTrue(main.isFinishing());
        assertTrue(list.isFinishing());

        // The first main screen is already finishing, so the menu is tried on a new one.
        MainActivity again = startMain();
        click(again, R.id.bt_setting);
        // The first item of the settings popup finishes the screen.
        pick(0);
        assertTrue(again.isFinishing());
    }
}
