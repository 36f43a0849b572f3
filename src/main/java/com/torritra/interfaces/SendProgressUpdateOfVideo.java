/*
 * Callback reporting video progress with a position, a feed view holder and an outer position.
 */
package com.torritra.interfaces;

import com.torritra.adapter.AllEventFeedAdapter;

public interface SendProgressUpdateOfVideo {
    void sendProgress(int position, AllEventFeedAdapter.MyViewHolder myViewHolder,int externalPosition);
}
