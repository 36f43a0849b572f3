/*
 * Callback sending typing-indicator JSON for a jid over the socket.
 */
package com.torritra.interfaces;

import org.json.JSONObject;

public interface SendTypingDataOverSocketInterface {
    void sendTypingData(String jid,JSONObject data);
}
