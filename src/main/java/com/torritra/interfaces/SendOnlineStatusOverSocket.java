/*
 * Callback sending online-status JSON for a room over the socket.
 */
package com.torritra.interfaces;

import org.json.JSONObject;

public interface SendOnlineStatusOverSocket {
    void sendChatOnlineData(String room, JSONObject jsonObject);
}
