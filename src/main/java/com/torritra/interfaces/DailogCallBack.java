/*
 * Callback pair invoked when a dialog's positive or negative button is clicked.
 */
package com.torritra.interfaces;

public interface DailogCallBack {
    void onPositiveClick();

    void onNegativeClick();
}
