/*
 * Callback sending a live agenda JSON payload over the socket.
 */
package com.torritra.interfaces;

import org.json.JSONObject;

public interface SendLiveAgendaDataOverSocket {
    void sendLiveAgendaData(JSONObject send);
}
