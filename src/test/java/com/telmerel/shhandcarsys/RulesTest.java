/*
 * Checks the rules that sit under the screens without starting any activity: ParUtils fee bands
 * and monthly-pass dates, TimeUtils parsing and formatting, the search and delete of the pass and
 * prefix stores, and a spreadsheet of plates written and read back. Fee checks work from a fixed
 * start time plus a number of minutes. Pass checks build dates relative to today with day(), so
 * both sets of checks hold on any day they run.
 */
package com.telmerel.shhandcarsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telmerel.shhandcarsys.Bean.SQL.AddressBean;
import com.telmerel.shhandcarsys.Bean.SQL.AddressBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.YYExcelSDK;
import com.telmerel.shhandcarsys.Car.CarType;
import com.telmerel.shhandcarsys.Car.MoneyType;
import com.telmerel.shhandcarsys.Car.ParUtils;
import com.telmerel.shhandcarsys.Util.DataUtil;
import com.telmerel.shhandcarsys.Util.ExcelUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The rules the screens rest on: fees, monthly passes, times and the stores' search and delete. */
public class RulesTest extends AppTest {

    /**
     * Milliseconds in one minute.
     */
    private static final long MINUTE = 60000;

    /**
     * A yyyy-MM-dd date that lies the given number of days from now; for example, day(-1) is
     * yesterday and day(0) is today.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 1440 * MINUTE));
    }

    /**
     * Fee for a stay that starts at 2026-01-01 00:00:00 and lasts this many minutes; fee(90) ends
     * at 01:30:00.
     */
    private static int fee(long minutes) {
        return ParUtils.calculateParkMoney("2026-01-01 00:00:00",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(TimeUtils.getLongTime("2026-01-01 00:00:00") + minutes * MINUTE)));
    }

    @Test
    public void feeFollowsTheBandsAndChargesMaxPerWholeDay() {
        MoneyType[] bands = MoneyType.values();
        for (int i = 0; i < bands.length; i++) {
            // Each band is set to its position plus one and the last band to 100, so each expected
            // fee names the band that charged it.
            DataUtil.setMoneyType(app, bands[i], i == bands.length - 1 ? 100 : i + 1);
        }
        assertEquals(1, fee(30));
        assertEquals(2, fee(31));
        assertEquals(2, fee(60));
        assertEquals(3, fee(120));
        assertEquals(4, fee(240));
        assertEquals(5, fee(480));
        // A stay of exactly 1440 minutes stays in a band and is not charged as a whole day.
        assertEquals(6, fee(1440));
        // 1500 minutes is one whole day at 100 plus 60 minutes, which the 60-minute band charges
        // at 2.
        assertEquals(100 + 2, fee(1500));
        // 2880 minutes is two whole days at 200; the empty remainder is still charged 1 from the
        // first band.
        assertEquals(200 + 1, fee(2880));
        // An end before the start gives -1.
        assertEquals(-1, ParUtils.calculateParkMoney("2026-01-01 10:00:00", "2026-01-01 09:00:00"));
        // A start without a time part gives -1.
        assertEquals(-1, ParUtils.calculateParkMoney("2026-01-01", "2026-01-01 09:00:00"));
    }

    @Test
    public void monthlyPassRangeAndDaysLeft() {
        assertTrue(ParUtils.isCurrentDateInRange(day(-1), day(1)));
        // The range includes both of its end days.
        assertTrue(ParUtils.isCurrentDateInRange(day(0), day(0)));
        assertFalse(ParUtils.isCurrentDateInRange(day(1), day(5)));
        // The "——" placeholder is not a date, so it never counts as being in range.
        assertFalse(ParUtils.isCurrentDateInRange("——", day(5)));

        // A start in the past is ignored, and days are counted from today to the end: 5.
        assertEquals(5, ParUtils.calculateDaysLeft(day(-3), day(5)));
        // A start in the future counts from the start: day 2 to day 5 is 3.
        assertEquals(3, ParUtils.calculateDaysLeft(day(2), day(5)));
        // An end that has already passed gives 0, not a negative number.
        assertEquals(0, ParUtils.calculateDaysLeft(day(-5), day(-1)));
        // An end that cannot be read gives -1.
        assertEquals(-1, ParUtils.calculateDaysLeft(day(0), "——"));

        assertEquals(CarType.Month, ParUtils.getCarType(CarType.Month.toString()));
        // A null type falls back to Temp.
        assertEquals(CarType.Temp, ParUtils.getCarType(null));
    }

    @Test
    public void timesRoundTripAndRead() {
        String now = TimeUtils.getCurrentTime();
        // Formatting now and parsing it back stays within two seconds of the clock.
        assertTrue(Math.abs(System.currentTimeMillis() - TimeUtils.getLongTime(now)) < 2000);
        // The placeholder parses to 0.
        assertEquals(0, TimeUtils.getLongTime("——"));
        assertTrue(TimeUtils.getLongTime("2026-01-01 09:00:00") < TimeUtils.getLongTime("2026-01-01 10:00:00"));
        // Two ids made one after the other differ.
        assertNotEquals(TimeUtils.createID(), TimeUtils.createID());

        assertEquals("5分钟", TimeUtils.formatTime(5 * MINUTE));
        assertEquals("2小时5分钟", TimeUtils.formatTime(125 * MINUTE));
        // Once there are days, zero hours are still shown.
        assertEquals("1天0小时1分钟", TimeUtils.formatTime(1441 * MINUTE));
        assertEquals("刚刚", TimeUtils.format(now));
        String earlier = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 125 * MINUTE));
        // 125 minutes ago reads as whole hours only; the 5 minutes are dropped.
        assertEquals("2小时前", TimeUtils.format(earlier));
    }

    @Test
    public void storesSearchAndDeleteByTheirKeys() {
        HistoryBeanSqlUtil passes = HistoryBeanSqlUtil.getInstance();
        // Two passes share one plate; the third, with id "3", is the last one added and has the
        // latest time.
        passes.add(new HistoryBean(null, "1", "沪A11111", "2026-01-01 08:00:00", true, ""));
        passes.add(new HistoryBean(null, "2", "沪A11111", "2026-01-01 09:00:00", false, ""));
        passes.add(new HistoryBean(null, "3", "粤B22222", "2026-01-01 10:00:00", true, ""));
        assertEquals(2, passes.searchByCarNum("沪A11111").size());
        assertTrue(passes.searchByCarNum(null).isEmpty());
        // The newest pass comes first.
        assertEquals("3", passes.searchAll().get(0).getHistory_id());
        // The plate is not an id, so this call deletes nothing; otherwise no pass would remain for
        // this plate below.
        passes.delByID("沪A11111");
        passes.delByID("1");
        assertEquals(1, passes.searchByCarNum("沪A11111").size());
        // Only the pass with id "2", which is not in, is left.
        assertFalse(passes.searchByCarNum("沪A11111").get(0).getIsIn());
        passes.delAll();
        assertTrue(passes.searchAll().isEmpty());

        AddressBeanSqlUtil prefixes = AddressBeanSqlUtil.getInstance();
        // One prefix row for 粤 plus B.
        prefixes.addList(Collections.singletonList(new AddressBean(null, "440000", "广东省", "粤", "深圳市", "B")));
        assertEquals("深圳市", prefixes.searchByCarNumStart("粤B22222").getCity_name());
        // The same province with another letter has no row, so the lookup gives null.
        assertNull(prefixes.searchByCarNumStart("粤C22222"));
        // A plate with only one character gives null.
        assertNull(prefixes.searchByCarNumStart("粤"));
    }

    @Test
    public void plateSpreadsheetReadsBackWhatWasWritten() {
        String path = new java.io.File(app.getFilesDir(), "plates.xls").getPath();
        ExcelUtil.initExcel(path, "车牌列表", new String[]{"车牌", "车主备注", "车主电话"});
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        rows.add(new ArrayList<>(Arrays.asList("沪A11111", "张三", "13800000000")));
        // Writes one data row under the header row that initExcel wrote.
        ExcelUtil.writeObjListToExcel(rows, path, app);

        List<CarNumBean> plates = YYExcelSDK.readExcelCarNum(path);
        assertEquals(1, plates.size());
        assertEquals("沪A11111", plates.get(0).getCarnum_num());
        assertEquals("张三", plates.get(0).getUser_name());
        assertEquals("13800000000", plates.get(0).getUser_phone());
        // A file that does not exist reads as an empty list rather than an error.
        assertTrue(YYExcelSDK.readExcelCarNum(path + ".missing").isEmpty());
    }
}
