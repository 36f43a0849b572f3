/*
 * Callback passing a venue map location string to the listener.
 */
package com.torritra.interfaces;

public interface MeetingVenueMapLocationDataInterface {
    public void venuMapLocationData(String location);
}
