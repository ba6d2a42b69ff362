/*
 * Holds one row of the plate list as thirteen plain fields with getters and setters and no logic;
 * one constructor takes every field in declaration order and the other leaves all of them null.
 * Every value except the Long key is a string, so dates, the car type and the phone are all stored
 * as text.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

/**
 * One stored plate. The field order is the column order of CarNumBeanDao.
 */
public class CarNumBean {
    /**
     * Null until the row is inserted; a bean built by YYExcelSDK starts with null here.
     */
    private Long id;              //索引
    private String carnum_num;    //车牌号
    /**
     * YYExcelSDK fills these five location fields with empty strings rather than null.
     */
    private String province_id;   //省份ID
    private String province_name; //省份名称
    private String province_code; //省份简称
    private String city_name;     //城市名称
    private String city_code;     //城市代码
    /**
     * Holds a CarType constant name such as Temp; ParUtils.getCarType turns any other value, null
     * included, into CarType.Temp.
     */
    private String car_type;      //车辆类型，CarType.toString()
    /**
     * ParUtils.isCurrentDateInRange and calculateDaysLeft read dates only as yyyy-MM-dd; any other
     * form, the empty string included, gives false or -1 there.
     */
    private String time_start;    //月租开始日期
    private String time_end;      //月租结束日期
    private String user_phone;    //车主电话
    private String user_name;     //车主备注
    private String user_other;    //其他

    /**
     * Argument order is the field order; YYExcelSDK passes null for id and empty strings for the
     * fields a spreadsheet row lacks.
     */
    public CarNumBean(Long id, String carnum_num, String province_id, String province_name,
            String province_code, String city_name, String city_code, String car_type,
            String time_start, String time_end, String user_phone, String user_name,
            String user_other) {
        this.id = id;
        this.carnum_num = carnum_num;
        this.province_id = province_id;
        this.province_name = province_name;
        this.province_code = province_code;
        this.city_name = city_name;
        this.city_code = city_code;
        this.car_type = car_type;
        this.time_start = time_start;
        this.time_end = time_end;
        this.user_phone = user_phone;
        this.user_name = user_name;
        this.user_other = user_other;
    }

    public CarNumBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCarnum_num() {
        return this.carnum_num;
    }

    public void setCarnum_num(String carnum_num) {
        this.carnum_num = carnum_num;
    }

    public String getProvince_id() {
        return this.province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return this.province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_code() {
        return this.province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_code() {
        return this.city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCar_type() {
        return this.car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getTime_start() {
        return this.time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return this.time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    /**
     * From a spreadsheet this is the third column's text as read, with no format check.
     */
    public String getUser_phone() {
        return this.user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_other() {
        return this.user_other;
    }

    public void setUser_other(String user_other) {
        this.user_other = user_other;
    }

}
