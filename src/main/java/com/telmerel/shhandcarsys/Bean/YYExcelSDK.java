package com.telmerel.shhandcarsys.Bean;

import com.telmerel.shhandcarsys.Bean.SQL.CarNumBean;
import com.telmerel.shhandcarsys.Car.CarType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Reads the plate list's .xls as CarNumListActivity.Output writes it: first sheet, row 0 the
 * titles (车牌, 车主备注, 车主电话), then one plate a row.
 */
public class YYExcelSDK {

    /**
     * The rows as temporary-car CarNumBeans; an empty list if the file can't be read.
     */
    public static List<CarNumBean> readExcelCarNum(String path) {
        List<CarNumBean> list = new ArrayList<>();
        try {
            Workbook workbook = Workbook.getWorkbook(new File(path));
            Sheet sheet = workbook.getSheet(0);
            for (int row = 1; row < sheet.getRows(); row++) {
                String carNum = sheet.getCell(0, row).getContents();
                String userName = sheet.getCell(1, row).getContents();
                String userPhone = sheet.getCell(2, row).getContents();
                list.add(new CarNumBean(null, carNum, "", "", "", "", "",
                        CarType.Temp.toString(), "", "", userPhone, userName, ""));
            }
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return list;
    }
}
