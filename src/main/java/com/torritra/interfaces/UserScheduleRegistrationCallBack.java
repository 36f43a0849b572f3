/*
 * Callbacks for a schedule registration: the response on success, a message on failure.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.MainResponse;

public interface UserScheduleRegistrationCallBack {
    void onSuccess(MainResponse response);

    void onFailure(String message);
}
