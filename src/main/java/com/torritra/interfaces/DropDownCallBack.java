/*
 * Callback giving the selected drop-down position and its answer text.
 */
package com.torritra.interfaces;

public interface DropDownCallBack {
    void selectedValueCallBack(int position,String ans);
}
