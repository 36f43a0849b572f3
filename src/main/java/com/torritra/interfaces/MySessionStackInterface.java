/*
 * Callback with a session's agenda from-date and its list position.
 */
package com.torritra.interfaces;

public interface MySessionStackInterface {
    void mySesseion(String agenda_from_date, int position);
}
