/*
 * Callback telling the listener to stop its loader once the favourites list is filled.
 */
package com.torritra.interfaces;

public interface FavouritesListFilledCallBack {
    void stopLoaderCallBack();
}
