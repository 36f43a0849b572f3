/*
 * Callback delivering a poll vote's list position and its updated Feed.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.Feed;

public interface PollVoteDataPassInterface {
    public void pollVoteData(int pos,Feed feed);
}
