package com.torritra.interfaces;

import com.torritra.reponsemodels.Comment;

/**
 * Callback carrying a comment's id, its comment type, its list position and its updated model.
 */
public interface BoostUpdate {
    void commentListBoostUpdate(String commentId, String commentType,int position,Comment updatedComment);
}
