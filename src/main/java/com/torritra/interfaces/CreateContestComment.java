/*
 * Callbacks to submit a comment's text and to show or hide the respond button.
 */
package com.torritra.interfaces;

public interface CreateContestComment {
    public void createComment(String comment);

    public void showRespondBtn(boolean show);
}
