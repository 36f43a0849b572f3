/*
 * Callback pair that delivers a StateCallResponse on success, or an error message.
 */
package com.torritra.api;

import com.torritra.models.statecall.StateCallResponse;

public interface EventInfoApiCallResponse
{
    void onSuccess(StateCallResponse mMainResponse);
    void onError(String errMsg);
}
