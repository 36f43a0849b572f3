/*
 * No-argument callback asking the listener to hide or show the interactive map.
 */
package com.torritra.interfaces;

public interface InteractiveMapHideShowInterface {
    void interactiveMapHideShow();
}
