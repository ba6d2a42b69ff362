package com.telmerel.shhandcarsys.Car;

import com.telmerel.shhandcarsys.AD.MyApp;
import com.telmerel.shhandcarsys.Util.DataUtil;
import com.telmerel.shhandcarsys.Util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Car types, monthly passes and parking fees.
 */
public class ParUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The CarType stored by toString(); null or an unknown name gives Temp.
     */
    public static CarType getCarType(String type) {
        try {
            return CarType.valueOf(type);
        } catch (Exception e) {
            return CarType.Temp;
        }
    }

    /**
     * Whether today lies within start and end (yyyy-MM-dd, both days included); false if either
     * can't be read.
     */
    public static boolean isCurrentDateInRange(String start, String end) {
        try {
            Date today = parseDay(TimeUtils.getAlarmTimeDay());
            return !today.before(parseDay(start)) && !today.after(parseDay(end));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Days from the later of today and start to end; 0 once end is past; -1 if either date can't
     * be read.
     */
    public static int calculateDaysLeft(String start, String end) {
        try {
            Date from = parseDay(TimeUtils.getAlarmTimeDay());
            Date startDate = parseDay(start);
            Date endDate = parseDay(end);
            if (startDate.after(from)) {
                from = startDate;
            }
            // Rounded, since a day across a clock change is 23 or 25 hours long.
            long days = Math.round((endDate.getTime() - from.getTime()) / (double) DAY);
            return days < 0 ? 0 : (int) days;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The fee of a stay from in to out (yyyy-MM-dd HH:mm:ss). Up to 24 hours by the bands; longer,
     * Max for each whole 24 hours plus the band of the rest (a rest of 0 minutes is the free band).
     * -1 if a time can't be read or out is before in.
     */
    public static int calculateParkMoney(String in, String out) {
        long inTime;
        long outTime;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            format.setLenient(false);
            inTime = format.parse(in).getTime();
            outTime = format.parse(out).getTime();
        } catch (Exception e) {
            return -1;
        }
        if (outTime < inTime) {
            return -1;
        }
        long minutes = (outTime - inTime) / 60000;
        if (minutes <= 1440) {
            return bandMoney(minutes);
        }
        int max = DataUtil.getMoneyType(MyApp.getContext(), MoneyType.Max);
        return (int) (minutes / 1440) * max + bandMoney(minutes % 1440);
    }

    private static int bandMoney(long minutes) {
        MoneyType band;
        if (minutes <= 30) {
            band = MoneyType.free;
        } else if (minutes <= 60) {
            band = MoneyType.hour1;
        } else if (minutes <= 120) {
            band = MoneyType.hour1_2;
        } else if (minutes <= 240) {
            band = MoneyType.hour2_4;
        } else if (minutes <= 480) {
            band = MoneyType.hour4_8;
        } else {
            band = MoneyType.hour8_;
        }
        return DataUtil.getMoneyType(MyApp.getContext(), band);
    }

    private static Date parseDay(String day) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        return format.parse(day);
    }
}
