/*
 * Callback passing a video Uri to the listener as trim data.
 */
package com.torritra.interfaces;

import android.net.Uri;

public interface GetVideoTrimDataInterface {
    void getVideoData(Uri uri);
}
