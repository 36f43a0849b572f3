package com.torritra.interfaces;

/**
 * Callback with the fragment tag and whether to hide the bottom panel ("YES" or "NO").
 */
public interface MainActivityHideBottomPanelInterface {
    void mainActivityHideBottom(String fragTag, String hide);
}
