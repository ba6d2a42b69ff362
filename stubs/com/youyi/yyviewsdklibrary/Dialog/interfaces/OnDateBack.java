// Stand-in for the YY view SDK's date-picker callback; month counts from 1.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnDateBack {
    void result(int year, int month, int day);
}
