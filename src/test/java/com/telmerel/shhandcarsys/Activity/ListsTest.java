/*
 * Robolectric tests that drive the plate list, one plate's pass history, the all-passes history
 * and the spreadsheet export through their screens. They check both the widgets and the records
 * left in the plate and pass stores. The plate and pass helpers write records straight into those
 * stores, so each test seeds data first and then starts or restarts a screen to see it.
 */
package com.telmerel.shhandcarsys.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.shhandcarsys.AppTest;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBean;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/** The plate list, a plate's passes, all passes and the spreadsheet. */
public class ListsTest extends AppTest {

    /**
     * Adds a plate record for carnum with the given car type name, such as Month or Temp, which
     * the list later shows as a label like 月租车.
     */
    private static void plate(String carnum, String type) {
        CarNumBeanSqlUtil.getInstance().add(new CarNumBean(null, carnum, "", "", "", "", "", type, "——", "——", "——", "——", ""));
    }

    /**
     * Stores one pass with a fixed id, a time in yyyy-MM-dd HH:mm:ss form and an in or out flag,
     * and returns the stored bean.
     */
    private static HistoryBean pass(String id, String carnum, String time, boolean in) {
        HistoryBean bean = new HistoryBean(null, id, carnum, time, in, "");
        HistoryBeanSqlUtil.getInstance().add(bean);
        return bean;
    }

    /**
     * Types the keyword into the EditText inside the screen's search view.
     */
    private static void search(android.app.Activity screen, String keyword) {
        find(screen.findViewById(R.id.id_search_view), EditText.class, null).setText(keyword);
    }

    @Test
    public void plateListSearchesEntersDeletesAndClears() {
        CarNumListActivity screen = start(CarNumListActivity.class, null);
        View title = screen.findViewById(R.id.id_title_bar);
        // With the store still empty, the second 更多 option ends in the toast checked below.
        tap(title, "更多");
        pick(1);
        assertEquals("暂无车牌可以清空！", ShadowToast.getTextOfLatestToast());

        tap(title, "更多");
        // The first option asks for a plate and opens the next screen with it as the carnum extra.
        pick(0);
        type("沪A11111");
        assertEquals("沪A11111", next(screen).getStringExtra("carnum"));

        plate("沪A11111", "Month");
        plate("粤B22222", "Temp");
        // A fresh screen is started so that its list includes the two plates just stored.
        screen = start(CarNumListActivity.class, null);
        ListView list = screen.findViewById(R.id.id_listview);
        assertEquals("月租车", ((TextView) row(list, 0).findViewById(R.id.id_type)).getText().toString());
        // Searching B2 leaves one row, the plate containing it. The delete below removes that
        // plate, and the other plate survives.
        search(screen, "B2");
        assertEquals(1, list.getAdapter().getCount());

        row(list, 0).findViewById(R.id.id_del).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, CarNumBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("沪A11111", CarNumBeanSqlUtil.getInstance().searchAll().get(0).getCarnum_num());

        // Clearing goes through a confirmation: the negative answer keeps the remaining plate, and
        // the positive one empties the store.
        tap(title, "更多");
        pick(1);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, CarNumBeanSqlUtil.getInstance().searchAll().size());
        tap(title, "更多");
        pick(1);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(CarNumBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void platePassesNewestFirstWithMarksDeleteAndClear() {
        pass("1", "沪A11111", "2026-01-01 08:00:00", true);
        pass("2", "沪A11111", "2026-01-01 10:00:00", false);
        pass("3", "粤B22222", "2026-01-01 09:00:00", true);
        // Only this plate's two passes are listed, newest first. Row 0 is therefore the later exit
        // pass: it shows the out marker, hides the in marker and gives its age in 天前 form.
        CarHistoryActivity screen = start(CarHistoryActivity.class, "沪A11111");
        ListView list = screen.findViewById(R.id.id_listview);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("2026-01-01 10:00:00", ((TextView) newest.findViewById(R.id.id_time)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.out_view).getVisibility());
        assertEquals(View.GONE, newest.findViewById(R.id.in_view).getVisibility());
        assertTrue(((TextView) newest.findViewById(R.id.tv_delay)).getText().toString().endsWith("天前"));

        // A row's delete takes effect with no confirmation. id_clear removes only this plate's
        // passes and leaves the other plate's pass in the store.
        newest.findViewById(R.id.id_del).performClick();
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchByCarNum("沪A11111").size());
        click(screen, R.id.id_clear);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchByCarNum("沪A11111").isEmpty());
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void allPassesSearchDeleteStaysDeletedAndClear() {
        pass("1", "沪A11111", "2026-01-01 08:00:00", true);
        pass("2", "粤B22222", "2026-01-01 09:00:00", true);
        ParHistoryActivity screen = start(ParHistoryActivity.class, null);
        ListView list = screen.findViewById(R.id.id_listview);
        // The keyword is marked in the matching plate with a span of opaque red that covers
        // exactly B2.
        search(screen, "B2");
        assertEquals(1, list.getAdapter().getCount());
        Spanned plate = (Spanned) ((TextView) row(list, 0).findViewById(R.id.id_carnum)).getText();
        ForegroundColorSpan red = plate.getSpans(0, plate.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());
        assertEquals("B2", plate.subSequence(plate.getSpanStart(red), plate.getSpanEnd(red)).toString());
        // Tapping a row opens the next screen with that plate as the carnum extra.
        row(list, 0).performClick();
        assertEquals("粤B22222", next(screen).getStringExtra("carnum"));

        // Clearing the keyword brings back both rows, and row 0 is the later pass. After a
        // positive answer to id_more that pass is deleted. A new screen still lists only the
        // earlier plate, so the delete was stored and not only hidden.
        search(screen, "");
        row(list, 0).findViewById(R.id.id_more).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        screen = start(ParHistoryActivity.class, null);
        list = screen.findViewById(R.id.id_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("沪A11111", ((TextView) row(list, 0).findViewById(R.id.id_carnum)).getText().toString());

        // 清空 in the title bar empties every pass once confirmed.
        tap(screen.findViewById(R.id.id_title_bar), "清空");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(HistoryBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    @Test
    public void exportWritesEveryPassToSpreadsheet() throws Exception {
        pass("1", "沪A11111", "2026-01-01 08:00:00", true);
        pass("2", "沪A11111", "2026-01-01 10:00:00", false);
        // The export is looked for under external storage, so write permission is granted before
        // the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ParHistoryActivity screen = start(ParHistoryActivity.class, null);
        // Taking the first export choice leaves one .xls file under external storage.
        screen.exportExcelOne(false);
        choose(0);

        File[] files = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".xls"));
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // Three rows means the title row plus one per pass. Columns 0 to 2 hold the plate, 进场 or
        // 出场, and the time, in searchAll order.
        assertEquals(3, sheet.getRows());
        List<HistoryBean> passes = HistoryBeanSqlUtil.getInstance().searchAll();
        for (int i = 0; i < passes.size(); i++) {
            assertEquals(passes.get(i).getCarnum_num(), sheet.getCell(0, i + 1).getContents());
            assertEquals(passes.get(i).getIsIn() ? "进场" : "出场", sheet.getCell(1, i + 1).getContents());
            assertEquals(passes.get(i).getTime(), sheet.getCell(2, i + 1).getContents());
        }
    }
}
