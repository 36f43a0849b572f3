/*
 * Callback sending a chat JSON payload for a jid over the socket.
 */
package com.torritra.interfaces;

import org.json.JSONObject;

public interface SendChatDataOverSocketInterface {
    void sendChatData(String jid,JSONObject data);
}
