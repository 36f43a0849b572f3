/*
 * Callback passing the selected phone code string to the listener.
 */
package com.torritra.interfaces;

public interface SelectedPhoneCode {
    void phoneCode(String code);
}
