package com.torritra.interfaces;

/**
 * Callback with a bookmark update's id, action, count, content type and employee id.
 */
public interface UpdateBookmarkMessage {
    void onUpdateMessageReceived(String id,String action,int updatedCount,String contentType,String employeeId);
}
