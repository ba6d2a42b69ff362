package com.telmerel.shhandcarsys.Util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Writes .xls files with jxl: initExcel makes the file with its title row, writeObjListToExcel
 * then fills the rows below it.
 */
public class ExcelUtil {

    public static void makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A new workbook at path with one sheet whose row 0 holds the titles.
     */
    public static void initExcel(String path, String sheetName, String[] titles) {
        try {
            WritableWorkbook workbook = Workbook.createWorkbook(new File(path));
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            for (int i = 0; i < titles.length; i++) {
                sheet.addCell(new Label(i, 0, titles[i]));
            }
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the rows into the first sheet of the file made by initExcel, from row 1 on.
     */
    public static void writeObjListToExcel(List<ArrayList<String>> rows, String path, Context context) {
        try {
            File file = new File(path);
            Workbook old = Workbook.getWorkbook(file);
            WritableWorkbook workbook = Workbook.createWorkbook(file, old);
            WritableSheet sheet = workbook.getSheet(0);
            for (int j = 0; j < rows.size(); j++) {
                ArrayList<String> row = rows.get(j);
                for (int i = 0; i < row.size(); i++) {
                    sheet.addCell(new Label(i, j + 1, row.get(i)));
                }
            }
            workbook.write();
            workbook.close();
            old.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
