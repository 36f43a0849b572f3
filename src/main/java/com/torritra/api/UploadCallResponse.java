/*
 * Upload callback contract: parsed result, error text, or progress percentage.
 */
package com.torritra.api;

import com.torritra.reponsemodels.MainResponse;

public interface UploadCallResponse {
    void onSuccess(MainResponse response);
    void onError(String response);
    void progressPercent(int progress);
}
