package com.torritra.interfaces;

import com.torritra.reponsemodels.Feed;

/**
 * Callback reporting a feed item change by position, pin flag and action.
 */
public interface FeedPostDataUpdateInterface {
    public void feedDataUpdate(int position,String isPin,String action,Feed feed);
}
