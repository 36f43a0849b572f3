/*
 * Callback sending a chosen contest menu action and the item's list position.
 */
package com.torritra.interfaces;

public interface ContestOptionMenuUpdateInterface {
    public void contestOptionMenu(String action,int position);
}
