/*
 * Callback handing back the edited list of profile fields after a custom edit.
 */
package com.torritra.interfaces;

import com.torritra.reponsemodels.UserProfileField;

import java.util.ArrayList;

public interface CustomEditProfileDataUpdateInterface {
    public void customEditUpdate(ArrayList<UserProfileField> newValueList);
}
