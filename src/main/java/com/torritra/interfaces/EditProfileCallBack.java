/*
 * Callback telling the listener whether profile editing should be enabled.
 */
package com.torritra.interfaces;

public interface EditProfileCallBack {
    void editProfileCallBack(boolean enable);
}
