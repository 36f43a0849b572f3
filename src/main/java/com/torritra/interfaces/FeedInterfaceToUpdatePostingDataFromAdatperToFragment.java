/*
 * Callback from an adapter passing a position, a string object and the feed list.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.Feed;

import java.util.List;

public interface FeedInterfaceToUpdatePostingDataFromAdatperToFragment {
    void updateOrNewObject(int position, String stringObject,List<Feed> list);
}
