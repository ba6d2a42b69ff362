package com.telmerel.shhandcarsys.Activity;

/**
 * One plate found by the recogniser: its text, its type (an index into color) and an error code,
 * -1 when the plate was recognised.
 */
public class PlateInfo {

    public String[] color = {"蓝色", "黄色", "白色", "黑色", "绿色"};

    private String plateName;
    private int plateType;
    private int errorCode;

    public PlateInfo(String plateName, int plateType, int errorCode) {
        this.plateName = plateName;
        this.plateType = plateType;
        this.errorCode = errorCode;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getPlateType() {
        return plateType;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
