/*
 * Callback passing a single string of logout data from the privacy screen.
 */
package com.torritra.interfaces;

public interface LogoutInterfacePrivacyScreen {
    void logoutInterfaceData(String data);
}
