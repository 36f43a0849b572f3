/*
 * Callback passing a venue map path and its id for loading.
 */
package com.torritra.interfaces;

public interface VenuMapLoad {
    void venuMapPathWithName(String path,String id);
}
