/*
 * Callback pair for requests that reply with a parsed MainResponse or an error message.
 */
package com.torritra.api;

import com.torritra.reponsemodels.MainResponse;

public interface ApiCallResponse
{
    void onSuccess(MainResponse mainResponse);
    void onError(String msg);
}
