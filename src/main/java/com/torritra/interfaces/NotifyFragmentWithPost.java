/*
 * Callback handing a single Feed post to the listening fragment.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.Feed;

public interface NotifyFragmentWithPost {
    void notifyWithPost(Feed feed);
}
