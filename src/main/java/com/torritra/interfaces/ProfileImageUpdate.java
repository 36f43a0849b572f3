/*
 * Callback passing the new profile image URL to the listener.
 */
package com.torritra.interfaces;

public interface ProfileImageUpdate {
    public void profileImageUpdate(String imageUrl);
}
