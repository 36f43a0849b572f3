/*
 * Callbacks from K4LVideoTrimmer: getResult receives the trimmed file, and cancelAction is called
 * on Cancel.
 */
package com.torritra.VideoTrimmer.VideoTrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void getResult(final Uri uri);

    void cancelAction();
}
