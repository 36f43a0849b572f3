package com.torritra.interfaces;

import java.util.ArrayList;

/**
 * Hands a post that is being uploaded to a feed list, so it shows as a placeholder row until the
 * upload ends.
 */
public interface UploadMediaMessage {
    void uploadMediaData(String uploadId, String info, String mediaPath, String url, String title, String description,
                         String videoId, String videoSubType, String feedType, String status, String pollQuestion,
                         String pollStartMilli, String pollEndMilli, String pollOptions, String pollIsOther, String pollType,
                         ArrayList<String> tagUserList);
}
