/*
 * Callback asking the listener to scroll to the given item index.
 */
package com.torritra.interfaces;

public interface FAQscrollToItem {
    void scrollToPosition(int i);
}
