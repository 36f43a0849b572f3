/*
 * Callback sending poll JSON data for a room over the socket.
 */
package com.torritra.interfaces;

import org.json.JSONObject;

public interface SendPollDataOverSocketInterface {
    void sendPollData(String room, JSONObject jsonObject);
}
