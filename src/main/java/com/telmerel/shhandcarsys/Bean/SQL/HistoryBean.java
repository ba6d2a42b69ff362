/*
 * Plain data holder for one history record: an optional numeric id, a history id string, a plate
 * number, a time string, an entry flag and an image path. It is filled either through the
 * all-argument constructor or through the no-argument constructor and setters.
 */
package com.telmerel.shhandcarsys.Bean.SQL;

public class HistoryBean {
    /**
     * Nullable Long, so a record can exist before any key is assigned.
     */
    private Long id;            //索引
    private String history_id;  //主ID
    private String carnum_num;  //车牌号
    private String time;        //时间
    /**
     * A primitive, so the no-argument constructor leaves it false.
     */
    private boolean isIn;       //是否是入库
    private String imgPath;     //图片路径

    public HistoryBean(Long id, String history_id, String carnum_num, String time,
            boolean isIn, String imgPath) {
        this.id = id;
        this.history_id = history_id;
        this.carnum_num = carnum_num;
        this.time = time;
        this.isIn = isIn;
        this.imgPath = imgPath;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistory_id() {
        return this.history_id;
    }

    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getCarnum_num() {
        return this.carnum_num;
    }

    public void setCarnum_num(String carnum_num) {
        this.carnum_num = carnum_num;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsIn() {
        return this.isIn;
    }

    public void setIsIn(boolean isIn) {
        this.isIn = isIn;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

}
