/*
 * Callback reporting an image load status flag and the resulting Drawable.
 */
package com.torritra.interfaces;

import android.graphics.drawable.Drawable;

public interface GlideInteractiveMapCallBackInterface {
    void glideCallBack(boolean status, Drawable drawable);
}
