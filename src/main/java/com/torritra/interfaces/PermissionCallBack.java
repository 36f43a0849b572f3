/*
 * Callback reporting whether a requested permission was granted.
 */
package com.torritra.interfaces;

public interface PermissionCallBack {
    void isGranted(boolean status);

}
