/*
 * Callback passing a toast message and a status string to the main activity.
 */
package com.torritra.interfaces;

public interface SendToastInformationInMainActivityInterface {
    void sendToastData(String message, String status);
}
