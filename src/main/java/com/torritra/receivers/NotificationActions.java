/*
 * getCancelUploadAction builds the PendingIntent that an upload notification attaches. When it
 * fires, the broadcast returns to onReceive, which checks the action, stops the upload by its id
 * and removes the notification by its id.
 */
package com.torritra.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.gotev.uploadservice.UploadService;

/**
 * Handles the actions of the upload notifications: "cancel upload" stops that upload and clears
 * its notification.
 */
public class NotificationActions extends BroadcastReceiver {
    /**
     * The same constant builds the intent and checks it, so the two sides always match.
     */
    private static final String ACTION_CANCEL_UPLOAD = "com.torritra.iitindustryday.cancel_upload";

    public static PendingIntent getCancelUploadAction(Context context, int notificationId, String uploadId) {
        Intent intent = new Intent(context, NotificationActions.class);
        intent.setAction(ACTION_CANCEL_UPLOAD);
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("uploadId", uploadId);
        // Using notificationId as the request code gives each notification its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras when an id comes up again.
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CANCEL_UPLOAD.equals(intent.getAction())) {
            UploadService.stopUpload(intent.getStringExtra("uploadId"));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(intent.getIntExtra("notificationId", 0));
        }
    }
}
