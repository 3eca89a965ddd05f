package com.brirovo.zkwx.rili;

/**
 * This interface is intended to handle your click event from days
 */
public interface OnDatePickListener {
    void onDatePick(int year, int month, int day);
}
