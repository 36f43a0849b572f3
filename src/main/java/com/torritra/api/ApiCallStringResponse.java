/*
 * Callback pair that delivers a raw response string on success, or an error message.
 */
package com.torritra.api;

public interface ApiCallStringResponse
{
    void onSuccess(String getResponse);
    void onError(String msg);    
}
