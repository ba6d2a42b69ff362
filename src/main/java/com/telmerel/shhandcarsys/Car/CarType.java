package com.telmerel.shhandcarsys.Car;

import com.telmerel.shhandcarsys.R;

/**
 * A plate's type; stored in CarNumBean.car_type by toString() and read back by
 * ParUtils.getCarType.
 */
public enum CarType {
    Temp("临时车", R.color.car_temp),
    Month("月租车", R.color.car_month);

    private final String name;
    private final int color;

    CarType(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    /**
     * A colour resource id.
     */
    public int getColor() {
        return color;
    }
}
