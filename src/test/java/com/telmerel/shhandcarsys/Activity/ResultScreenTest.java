/*
 * Robolectric tests for the result screen and the plate detail screen, each opened with a plate
 * string after startMain. They check the region shown for a plate's prefix, edits that are stored
 * in the plate record and shown again on a new screen, phone calls, and the monthly pass dates
 * with the fee they imply.
 */
package com.telmerel.shhandcarsys.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;

import com.telmerel.shhandcarsys.AppTest;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBean;
import com.telmerel.shhandcarsys.Bean.SQL.CarNumBeanSqlUtil;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBean;
import com.telmerel.shhandcarsys.Bean.SQL.HistoryBeanSqlUtil;
import com.telmerel.shhandcarsys.Car.CarType;
import com.telmerel.shhandcarsys.R;
import com.telmerel.shhandcarsys.Util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The result screen and the plate detail screen. */
public class ResultScreenTest extends AppTest {

    private static final String PLATE = "沪A12345";

    @Before
    public void seeded() throws Exception {
        startMain();
    }

    @Test
    public void resultShowsRegionStoresEditsAndCalls() {
        CarNumResultActivity screen = start(CarNumResultActivity.class, PLATE);
        assertEquals("上海市 上海市", text(screen, R.id.tv_car_address));

        // With no number stored, tapping the number only toasts.
        click(screen, R.id.tv_user_number);
        assertEquals("号码为空！", ShadowToast.getTextOfLatestToast());

        // The number and the car type are edited through dialogs, and choosing option 1 stores
        // Month as the car type.
        click(screen, R.id.bt_user_number_edit);
        type("13800000000");
        click(screen, R.id.bt_car_type_edit);
        pick(1);
        assertEquals(CarType.Month.toString(), CarNumBeanSqlUtil.getInstance().searchByID(PLATE).getCar_type());

        // A new screen reads the stored record. Once CALL_PHONE is granted, tapping the number
        // starts ACTION_CALL with a tel: URI.
        CarNumResultActivity again = start(CarNumResultActivity.class, PLATE);
        assertEquals("13800000000", text(again, R.id.tv_user_number));
        assertEquals("月租车", text(again, R.id.tv_car_type));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(again, R.id.tv_user_number);
        Intent call = next(again);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());

        // The history and fee buttons open CarHistoryActivity and CarMoneySetActivity.
        click(again, R.id.bt_park_history);
        assertEquals(CarHistoryActivity.class.getName(), next(again).getComponent().getClassName());
        click(again, R.id.bt_money_edit);
        assertEquals(CarMoneySetActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void unknownPrefixShowsUnknownRegion() {
        // A prefix with no known region shows 未知.
        assertEquals("未知", text(start(CarNumResultActivity.class, "WJ12345"), R.id.tv_car_address));
    }

    @Test
    public void monthlyPassInRangeCostsNothingAndPhotoOpensFullSize() {
        CarNumResultActivity screen = start(CarNumResultActivity.class, PLATE);
        // The start date is picked as a past day, and the end date is confirmed at the picker's
        // initial day, which the test expects to be today.
        click(screen, R.id.bt_date_start_edit);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 0, 1);
        answer(AlertDialog.BUTTON_POSITIVE);
        click(screen, R.id.bt_date_end_edit);
        answer(AlertDialog.BUTTON_POSITIVE);
        CarNumBean stored = CarNumBeanSqlUtil.getInstance().searchByID(PLATE);
        assertEquals("2020-01-01", stored.getTime_start());
        assertEquals(TimeUtils.getAlarmTimeDay(), stored.getTime_end());
        // With today as the end date, the days left read 0天.
        assertEquals("0天", text(screen, R.id.tv_date_less));

        // An entry pass stamped now, inside the monthly range, makes the fee read 0元 with the
        // monthly note.
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, TimeUtils.createID(), PLATE, TimeUtils.getCurrentTime(), true, ""));
        CarNumResultActivity again = start(CarNumResultActivity.class, PLATE);
        assertEquals("0元（月租车辆）", text(again, R.id.tv_money));
        click(again, R.id.car_img);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailShowsRegionAndStoresEdits() {
        // The detail screen is reached by tapping the seeded plate in the list, and it is built
        // from the Intent that tap started.
        CarNumBeanSqlUtil.getInstance().add(new CarNumBean(null, PLATE, "", "", "", "", "", "Temp", "——", "——", "——", "——", ""));
        CarNumListActivity list = start(CarNumListActivity.class, null);
        row(list.findViewById(R.id.id_listview), 0).performClick();
        CarDetailActivity detail = Robolectric.buildActivity(CarDetailActivity.class, next(list)).setup().get();
        assertEquals("上海市 上海市", text(detail, R.id.tv_car_address));

        // An edited name is stored right away and shown by a fresh detail screen.
        click(detail, R.id.bt_user_name_edit);
        type("张三");
        assertEquals("张三", CarNumBeanSqlUtil.getInstance().searchByID(PLATE).getUser_name());
        assertEquals("张三", text(start(CarDetailActivity.class, PLATE), R.id.tv_user_name));
    }
}
