package com.torritra.interfaces;

/**
 * Callback with the fragment tag and employee id for hiding the bottom panel.
 */
public interface MainActivityHideBottomPanelInterface {
    void mainActivityHideBottom(String fragTag, String employeeId);
}
