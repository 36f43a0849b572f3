package com.torritra.interfaces;

import com.torritra.reponsemodels.Comment;

/**
 * Callback carrying a comment's new like count and its modified model.
 */
public interface BoostUpdate {
    void commentListBoostUpdate(String postId, String commentId,int likeCount,Comment modifiedModel);
}
