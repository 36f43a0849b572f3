package com.torritra.interfaces;

import com.torritra.reponsemodels.Feed;

/**
 * Callback reporting a feed item change by position, action and click.
 */
public interface FeedPostDataUpdateInterface {
    public void feedDataUpdate(int pos,String action,String click,Feed feed);
}
