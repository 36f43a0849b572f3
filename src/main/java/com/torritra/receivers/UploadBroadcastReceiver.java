/*
 * Receives the upload service's per-upload callbacks and writes each event to the log through
 * GeneralHelper. Only a completed upload changes stored state: its upload id is deleted from both
 * the general and the contest upload preference stores. Progress, error and cancel leave those
 * entries in place.
 */
package com.torritra.receivers;

import android.content.Context;

import com.torritra.helper.GeneralHelper;
import com.torritra.helper.UploadContestPrefrence;
import com.torritra.helper.UploadPrefrence;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

public class UploadBroadcastReceiver extends UploadServiceBroadcastReceiver {

    /**
     * Rebuilt from the incoming context at the start of every callback before logging, so no
     * callback depends on another having run first.
     */
    GeneralHelper generalHelper = null;
    UploadPrefrence uploadPrefrence = null;
    UploadContestPrefrence uploadContestPrefrence = null;

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        generalHelper  = new GeneralHelper(context);
        generalHelper.printLog("upload_onProgress",uploadInfo.getProgressPercent() + "  --");

    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
        generalHelper  = new GeneralHelper(context);
        // the server response is absent when the upload failed before the server answered
        generalHelper.printLog("upload_onErr", serverResponse != null ? serverResponse.getBodyAsString() : String.valueOf(exception));
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        generalHelper  = new GeneralHelper(context);
        generalHelper.printLog("upload_onComplete", serverResponse.getBodyAsString());

        // Both stores are created lazily on the first completion and then reused by later
        // completions on this receiver instance.
        if(uploadPrefrence == null)
            uploadPrefrence = new UploadPrefrence(context);
        if(uploadContestPrefrence == null)
            uploadContestPrefrence = new UploadContestPrefrence(context);

        String uploadID = uploadInfo.getUploadId();
        // The same upload id is removed from both stores, with the same empty and "Posted"
        // arguments, so a finished upload is cleared from each store.
        uploadPrefrence.deleteMediaUploadPreference(uploadID,"","Posted");
        uploadContestPrefrence.deleteMediaUploadPreference(uploadID,"","Posted");
    }

    @Override
    public void onCancelled(Context context, UploadInfo uploadInfo) {
        generalHelper  = new GeneralHelper(context);
        generalHelper.printLog("upload_onCancel", uploadInfo.getUploadId());
    }
}
