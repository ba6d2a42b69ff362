/*
 * Plain data holder for one ADDRESS_BEAN row: AddressBeanDao builds it through the six-argument
 * constructor and writes it back through the getters, while AddressBeanSqlUtil compares a plate's
 * first two characters with province_code and city_code.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

/**
 * One plate prefix: province_code + city_code are a plate's first two characters (沪 + A).
 * Gson fills it from res/raw/carnum, so the field names are the JSON keys.
 */
public class AddressBean {
    /**
     * Null until the row is inserted; AddressBeanDao then copies the new row id in.
     */
    private Long id;              //索引
    private String province_id;   //省份ID
    private String province_name; //省份名称
    private String province_code; //省份简称
    private String city_name;     //城市名称
    private String city_code;     //城市代码

    /**
     * Argument order is the column order that AddressBeanDao.readEntity passes.
     */
    public AddressBean(Long id, String province_id, String province_name, String province_code,
            String city_name, String city_code) {
        this.id = id;
        this.province_id = province_id;
        this.province_name = province_name;
        this.province_code = province_code;
        this.city_name = city_name;
        this.city_code = city_code;
    }

    /**
     * Gson uses this constructor, so a key missing from the JSON leaves its field null.
     */
    public AddressBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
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

}
