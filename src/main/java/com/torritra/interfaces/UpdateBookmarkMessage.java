package com.torritra.interfaces;

/**
 * Callback with a bookmark change: the item's user type, the message type, its list position, its id
 * and its new bookmark value.
 */
public interface UpdateBookmarkMessage {
    void onUpdateMessageReceived(String userType,String messageType,int position,String itemId,String bookmark);
}
