package com.telmerel.shhandcarsys.Car;

/**
 * The fee bands of a stay; each band's fee is kept by DataUtil.
 */
public enum MoneyType {
    free("30分钟内"),
    hour1("30分钟-1小时"),
    hour1_2("1-2小时"),
    hour2_4("2-4小时"),
    hour4_8("4-8小时"),
    hour8_("8-24小时"),
    Max("每24小时");

    private final String name;

    MoneyType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
