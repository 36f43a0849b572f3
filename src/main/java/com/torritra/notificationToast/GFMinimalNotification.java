package com.torritra.notificationToast;

/**
 * Declared as a field by LoginActivity; nothing in the app calls a member of it.
 */
public class GFMinimalNotification {
}
